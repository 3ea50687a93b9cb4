package com.velmeria.stream;

import java.io.InputStream;
import java.io.Serializable;

// Serializable InputStream that carries a text value; read() always returns 0.
public class StringInputStream extends InputStream implements Serializable {
    /**
     * Kept for serialization with the stream; only getText and setText reach it.
     */
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public int read() {
        return 0;
    }
}
