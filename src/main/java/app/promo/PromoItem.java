/*
 * Holds one promotion's title, subtitle, link list, type value and bitmap. It also offers a static
 * helper that saves a URL's body to a file.
 */
package app.promo;

import android.graphics.Bitmap;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public final class PromoItem {
    public int type;
    public String title;
    public String subtitle;
    public ArrayList<String> urls;
    public Bitmap image;

    /**
     * Asks for the content length first and gives up when it is unknown or 0, since the buffer is
     * sized from it. The body is then read in full through a second stream. The file is opened,
     * and so truncated, only after every byte has arrived, so a failed read leaves any earlier
     * file untouched. Any exception yields false.
     */
    public static boolean download(File txt, String url) {
        try {
            URL source = new URL(url);
            URLConnection c = source.openConnection();
            int size = c.getContentLength();
            if (size <= 0) return false;
            byte[] bytes = new byte[size];
            try (DataInputStream dis = new DataInputStream(source.openStream())) {
                dis.readFully(bytes);
            }
            try (DataOutputStream ds = new DataOutputStream(new FileOutputStream(txt))) {
                ds.write(bytes);
                ds.flush();
            }
            return true;
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * Replaces all five fields at once; the urls list is stored as given, not copied.
     */
    public void update (String title, ArrayList<String> urls, int type, Bitmap image, String subtitle) {
        this.type = type;
        this.title = title;
        this.urls = urls;
        this.image = image;
        this.subtitle = subtitle;
    }
}
