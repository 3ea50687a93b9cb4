/*
 * Checks how the portrait tab turns the frame index into its list. A PortraitFragment is built by
 * hand with an empty list and an adapter over it, then fed straight to its response or error
 * listener, with no network. The list always starts with the bundled placeholders, followed by the
 * server frames of the listener's type.
 */
package com.velmeria.category;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.velmeria.gallery.ImageGridAdapter;
import com.velmeria.stream.StringInputStream;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class FrameIndexRulesTest {
    private static PortraitFragment fragment() {
        PortraitFragment fragment = new PortraitFragment();
        // frames and adapter are assigned by hand because the fragment is never attached, and the
        // listeners write into them.
        fragment.frames = new ArrayList<>();
        fragment.adapter = new ImageGridAdapter(RuntimeEnvironment.getApplication(), fragment.frames, 100,
                fragment.drawablePrefix, fragment.placeholderCount, "potrait");
        return fragment;
    }

    private static List<String> texts(PortraitFragment fragment) {
        return fragment.frames.stream().map(StringInputStream::getText).collect(Collectors.toList());
    }

    @Test
    public void responseTakesTheLastEntryOfItsTypeAfterThePlaceholdersNumberedFromOne() throws Exception {
        PortraitFragment fragment = fragment();
        // Two full newpotrait entries, a newsquare entry, and a newpotrait entry with no other
        // fields; that bare last entry is passed over, so b/ with count 2 and jpg is used.
        JSONArray index = new JSONArray("["
                + "{\"type\":\"newpotrait\",\"name\":\"a/\",\"ext\":\"png\",\"count\":1,\"large\":\"A/\"},"
                + "{\"type\":\"newsquare\",\"name\":\"s/\",\"ext\":\"png\",\"count\":5,\"large\":\"S/\"},"
                + "{\"type\":\"newpotrait\",\"name\":\"b/\",\"ext\":\"jpg\",\"count\":2,\"large\":\"B/\"},"
                + "{\"type\":\"newpotrait\"}]");
        PortraitResponseListener listener = new PortraitResponseListener(fragment, "newpotrait");
        listener.onResponse(index);
        // A repeated response replaces the list instead of stacking on it.
        listener.onResponse(index);

        List<String> texts = texts(fragment);
        // 10 placeholders plus 2 server frames gives 12.
        assertEquals(12, texts.size());
        assertEquals("pot_frames", texts.get(0));
        assertEquals("pot_frames", texts.get(9));
        // Server frames follow the placeholders and are numbered from one: b/1.jpg then b/2.jpg.
        assertEquals("b/1.jpg", texts.get(10));
        assertEquals("b/2.jpg", texts.get(11));
        // The large folder comes from the same chosen entry.
        assertEquals("B/", fragment.largeFolder);
    }

    @Test
    public void errorListsOnlyThePlaceholders() {
        PortraitFragment fragment = fragment();
        new PortraitErrorListener(fragment).onErrorResponse(new VolleyError("offline"));
        List<String> texts = texts(fragment);
        // An error still lists the 10 placeholders and sets the server frame count to zero.
        assertEquals(10, texts.size());
        assertEquals("pot_frames", texts.get(9));
        assertEquals(0, fragment.frameCount);
    }
}
