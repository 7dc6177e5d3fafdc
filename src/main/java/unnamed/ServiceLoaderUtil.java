/*
 * Loads service implementations as listed in META-INF/services files. It collects every resource
 * at that path from the class loader, reads class names from each one, and creates each class with
 * its no-argument constructor. A static set records the resource URLs already parsed, so a URL
 * that was read once is skipped by all later calls in the process.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ServiceLoaderUtil {
    private final static Set<String> loadedUrls = new HashSet<String>();


    public static <T> Set<T> loadServices(Class<T> serviceClass, ClassLoader loader) {

        // A null loader returns the shared immutable empty set.
        if (loader == null) {
            return (Set<T>) Collections.emptySet();
        }

        Set<T> services = new HashSet<T>();

        String parsedServiceFile = "META-INF/services/" + serviceClass.getName();

        Set<String> serviceNameSet = new HashSet<String>();
        // Any failure while listing or parsing stops the scan, but the names collected so far are
        // still instantiated.
        try {
            Enumeration<URL> urls = loader.getResources(parsedServiceFile);


            while (urls.hasMoreElements()) {

                URL url = urls.nextElement();

                // Because of this check, a repeated call for the same service and loader skips
                // every file already read and returns an empty set unless new files have appeared.
                if (loadedUrls.contains(url.toString())) {
                    continue;
                }
                parseServiceFile(url, serviceNameSet);
                // The URL is recorded only after a successful parse, so a file that failed is
                // tried again on the next call.
                loadedUrls.add(url.toString());
            }
        } catch (Throwable t) {

        }

        Iterator<String> serviceNames = serviceNameSet.iterator();
        while (serviceNames.hasNext()) {
            String serviceName = serviceNames.next();
            try {
                // A class whose loading or instantiation throws an Exception is skipped, and the
                // remaining classes still load.
                services.add((T) loader.loadClass(serviceName).newInstance());
            } catch (Exception e) {

            }
        }

        return services;
    }

    public static void parseServiceFile(URL url, Set<String> serviceNameSet) throws IOException {

        InputStream in = null;
        BufferedReader br = null;

        try {
            in = url.openStream();
            br = new BufferedReader(new InputStreamReader(in, "utf-8"));

            String line = null;
            while ((line = br.readLine()) != null) {
                // Text after # is dropped and blank lines are skipped, so "example.Impl # note"
                // yields example.Impl.
                int ci = line.indexOf('#');
                if (ci >= 0) {
                    line = line.substring(0, ci);
                }
                line = line.trim();
                if (line.length() == 0) {
                    continue;
                }
                // Names are collected in a set, so a class listed twice, even in different files,
                // is created once.
                serviceNameSet.add(line);
            }
        } finally {
            StreamUtils.closeQuietly(br);
            StreamUtils.closeQuietly(in);
        }
    }

}
