// Stand-in for the image loader's fade-in displayer (shrunk name): holds the fade duration.
package c.d.a.b.c;

public class b_2 {
    final int durationMillis;

    public b_2(int durationMillis) {
        this.durationMillis = durationMillis;
    }
}
