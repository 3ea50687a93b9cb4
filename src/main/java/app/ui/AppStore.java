/*
 * One shared instance carries editing-session values between screens: one screen stores them
 * through setters and a later one reads them back. For example, SaveActivity displays, saves and
 * shares the thumbnail. Nothing is persisted, so every value is null or 0 until it is set and is
 * gone when the process ends.
 */
package app.ui;

import android.graphics.Bitmap;

/**
 * Process-wide holder of the editing session: the picked frame and where its server frames live,
 * the chosen photo, and the saved canvas handed to the save screen.
 */
public final class AppStore {
    /**
     * Created eagerly when the class loads, so getInstance never returns null and every caller
     * shares this one object.
     */
    private static final AppStore instance = new AppStore();

    private String path;
    /** Extension of the server frames, e.g. "png". */
    private String extension;
    /** Number of server frames of the picked frame's type. */
    private int frameCount;
    private String folder;
    /** URL prefix of the large server frames. */
    private String pathPrefix;
    private Bitmap image;
    /**
     * SaveActivity reads this for display, JPEG export and MediaStore sharing, so it must be set
     * before that screen opens.
     */
    private Bitmap thumbnail;

    public static AppStore getInstance() {
        return instance;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public int getFrameCount() {
        return frameCount;
    }

    public void setFrameCount(int frameCount) {
        this.frameCount = frameCount;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public void setPathPrefix(String pathPrefix) {
        this.pathPrefix = pathPrefix;
    }

    public String getPathPrefix() {
        return pathPrefix;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Bitmap thumbnail) {
        this.thumbnail = thumbnail;
    }
}
