package kk.videoplayer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kk.videoplayer.activity.MainActivity;

/**
 * The start command (see README): copies the folder named by -Dfolder into the host's external
 * storage, scans its videos into the media store, starts the launcher activity, prints the texts
 * of its screen and writes a picture of it to -Dpng (target/screen.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Path folder = new File(System.getProperty("folder")).toPath();
        DeviceMedia.register();
        List<Path> paths;
        try (Stream<Path> walk = Files.walk(folder)) {
            paths = walk.filter(Files::isRegularFile).collect(Collectors.toList());
        }
        for (Path path : paths) {
            String relative = folder.relativize(path).toString();
            File copy = new File(Environment.getExternalStorageDirectory(), relative);
            copy.getParentFile().mkdirs();
            Files.copy(path, copy.toPath());
            copy.setLastModified(path.toFile().lastModified());
            // A device's scanner passes over hidden folders: their videos are the private ones.
            if (!("/" + relative).contains("/.") && copy.getName().matches("(?i).*\\.(mp4|3gp|avi|rmvb|wmv|webm|svi|m4v|mov|mkv)")) {
                DeviceMedia.scan(copy, null);
            }
        }
        View screen = Robolectric.buildActivity(MainActivity.class).setup().get().getWindow().getDecorView();
        for (String text : DeviceMedia.texts(screen)) {
            System.out.println(text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File(System.getProperty("png", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png);
    }
}
