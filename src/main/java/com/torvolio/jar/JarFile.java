package com.torvolio.jar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Reads a jar from a stream and hands its classes to a JarClassLoader, which defines each one
 * when it is first asked for. The stream is read to its end and closed.
 */
public class JarFile {

    /**
     * @param file the jar the stream comes from, so that its other entries can be found as
     * resources; may be null
     */
    public JarFile(InputStream in, JarClassLoader loader, File file) throws IOException {
        ZipInputStream zin = new ZipInputStream(in);
        try {
            byte[] buf = new byte[4096];
            ZipEntry entry;
            while ((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                if (entry.isDirectory()) {
                    continue;
                }
                if (name.endsWith(".class")) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    int n;
                    while ((n = zin.read(buf)) > 0) {
                        bytes.write(buf, 0, n);
                    }
                    String className = name.substring(0, name.length() - 6).replace('/', '.');
                    loader.putClassData(className, bytes.toByteArray());
                } else if (file != null) {
                    loader.putResource(name, file);
                }
            }
        } finally {
            zin.close();
        }
    }
}
