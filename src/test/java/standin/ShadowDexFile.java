/*
 * The host's part for ARouter under Robolectric (README, "Start"). On a device ARouter finds the route,
 * provider and interceptor tables that arouter-compiler wrote by reading the class names of the
 * APK's dex files (com.alibaba.android.arouter.utils.ClassUtils through dalvik.system.DexFile);
 * without its gradle plugin that is its only way. Under Robolectric the app's classes are the class
 * path and there is no dex: this shadow of DexFile, named in robolectric.properties, lists the
 * classes of the class path's folders and jars that hold ARouter's routes package, the only package
 * ClassUtils keeps.
 */
package standin;

import dalvik.system.DexFile;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;
import java.util.stream.Stream;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(DexFile.class)
public class ShadowDexFile {

    private static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected void __constructor__(String fileName) {
    }

    @Implementation
    protected static DexFile loadDex(String sourcePathName, String outputPathName, int flags) throws IOException {
        return new DexFile(sourcePathName);
    }

    @Implementation
    protected Enumeration<String> entries() throws IOException {
        TreeSet<String> names = new TreeSet<>();
        Enumeration<URL> places = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
        while (places.hasMoreElements()) {
            URL place = places.nextElement();
            if ("jar".equals(place.getProtocol())) {
                try (JarFile jar = ((JarURLConnection) place.openConnection()).getJarFile()) {
                    jar.stream().forEach(entry -> add(names, entry.getName()));
                }
            } else {
                Path folder = new File(place.getPath()).toPath();
                try (Stream<Path> files = Files.list(folder)) {
                    files.forEach(file -> add(names, ROUTES + "/" + file.getFileName()));
                }
            }
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {
    }

    private static void add(TreeSet<String> names, String entry) {
        if (entry.startsWith(ROUTES + "/") && entry.endsWith(".class")) {
            names.add(entry.substring(0, entry.length() - ".class".length()).replace('/', '.'));
        }
    }
}
