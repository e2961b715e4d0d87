/*
 * Runs on its own thread to choose one promotion and write it into the shared PromoItem. The item
 * is first reset to the default drawable. The loader then downloads a list file, trying a second
 * URL if the first fails. It keeps entries for packages that pass the meta filter, are not this
 * app and are not installed. It picks one at random, default included, and fills in the first icon
 * that decodes.
 */
package app.promo;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Random;
import java.util.TimeZone;

public final class PromoLoader extends Thread {
    public final PromoItem promo;
    public final Context context;

    public PromoLoader(PromoItem promo, Context context) {
        this.promo = promo;
        this.context = context;
    }

    @Override
    public void run() {
        super.run();
        promo.update("", null, R.drawable.promo_default, null, "");
        File txt = new File(context.getFilesDir(), "ads.txt");
        if (!PromoItem.download(txt, "https://promo.example/ads/?id=list")) {
            PromoItem.download(txt, "https://drive.google.com/uc?id=YOUR_FILE_ID");
        }
        // A download writes the file only on success, so this also proceeds with a file left by an
        // earlier run when both downloads fail.
        if (!txt.exists()) return;

        ArrayList<String> itemRaw = new ArrayList<>();

        try {
            BufferedReader br = new BufferedReader(new FileReader(txt));
            String line;
            while ((line = br.readLine()) != null) if(!line.trim().isEmpty()) itemRaw.add(line);
            br.close();
        } catch (IOException e){}

        if (itemRaw.isEmpty()) return;

        try {
            ArrayList<PromoItem> items = new ArrayList<>();
            String myPackageName = context.getPackageName();

            for (String line : itemRaw) {
                if (!line.startsWith("com.")) continue;
                // Whitespace runs collapse to tabs before splitting. A line becomes package, meta,
                // then any http links, and lines with fewer than three fields are skipped.
                String[] fields = line.replaceAll("\\s+", "\t").split("\\t");
                if (fields.length < 3) continue;
                String packageName = fields[0].trim();
                String meta = fields[1].trim();
                // "R" entries are skipped, "I" entries are shown only at UTC+05:30, the rest need "G" or "A"
                if (meta.contains("R")) continue;
                if (meta.contains("I")) {
                    // The raw offset ignores daylight saving. (5·60+30)·60·1000 is 19,800,000 ms,
                    // which is UTC+05:30.
                    if (TimeZone.getDefault().getRawOffset() != (5 * 60 + 30) * 60 * 1000) continue;
                } else if (!meta.contains("G") && !meta.contains("A")) continue;
                ArrayList<String> urls = new ArrayList<>();
                for (int i = 2; i < fields.length; i++) if (fields[i].trim().startsWith("http")) urls.add(fields[i]);
                if(packageName.equals(myPackageName)) continue;

                PackageManager pm = context.getPackageManager();
                try {
                    pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                } catch (PackageManager.NameNotFoundException ex) {
                    PromoItem item = new PromoItem(); item.image = null;
                    item.update(packageName, urls, 0, null, "");
                    items.add(item);
                }
            }
            PromoItem item = new PromoItem(); item.image = null;
            item.update("", null,  R.drawable.promo_default, null, "");
            items.add(item);
            // The default entry is always added, so a size of 1 means no candidate passed. It also
            // takes part in the draw: with two candidates each of the three entries has a 1/3
            // chance.
            if (items.size() == 1) return;
            Random r = new Random();
            PromoItem app = items.get(r.nextInt(items.size()));

            // Drawing the default entry ends here with urls null, so promo keeps the default
            // drawable set at the start.
            if (app.urls == null || app.urls.isEmpty()) return;
            for (String url : app.urls) {
                try (InputStream in = new URL(url).openConnection().getInputStream()) {
                    Bitmap icon = BitmapFactory.decodeStream(in);
                    if (icon != null) {
                        // The first URL that decodes to a bitmap wins. Type 0 and a null list mark
                        // the promo as icon-based; a URL that decodes to null just moves on.
                        promo.update(app.title, null, 0, icon, app.subtitle);
                        return;
                    }
                }
            }
        } catch (Exception e) {

        }
    }
}
