// Stand-in for the image loader's scale type (shrunk name).
package c.d.a.b.a;

public enum a_2 {
    EXACTLY
}
