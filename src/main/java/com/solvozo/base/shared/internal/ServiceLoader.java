package com.solvozo.base.shared.internal;

import com.solvozo.base.shared.CheckedExceptionTunnel;
import com.valnevo.common.ClassUtilities;
import com.valnevo.common.DefaultLineFilter;
import com.valnevo.common.IOUtilities;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * Keeps track of lazily loaded service implementations of a service type {@code S}.<p>
 *
 *   The implementations are found in resource files. Each resource file has the
 *      name of the service type (the fully qualified class name) preceded by the
 *      service loader prefix, which can be changed by calling {@link #setPrefix(String)}.
 *   Within a file, implementations are named one per line.
 *
 *   Once loaded, instances of a specific service implementation are kept
 *      by the loader itself and are returned first by the {@link #iterator()}.
 *      Calling {@link #reload()} clears all loaded services so that the next
 *      iteration scans the underlying resources again, loads the service
 *      implementation types and maps them to new instances.
 *
 *   Calling {@link #iterator()} after a partial iteration, or interleaving method
 *      calls and partial iterations, leads to undefined behavior, since the
 *      lines read from the service file are shared by all iterations.
 *
 *   The {@code toString} method returns the fully qualified name of this class
 *      followed by the fully qualified name of the service type.
 */

public class ServiceLoader<S> implements Iterable<S> {
    private static final String             defaultPrefix = "".intern();
    private String                          prefix = defaultPrefix;
    private Class<S>                        serviceType;
    private ClassLoader                     loader;
    private Map<String, S>                  providers;
    private Iterator<S>                     pendingIterator;
    
    private List<Line>                      lines = Collections.<Line>emptyList();

    private ServiceLoader(Class<S> servicedType, ClassLoader loader) {
        assert servicedType != null : "";
        this.serviceType = servicedType;
        this.loader = loader;
        this.providers = new LinkedHashMap<String, S>();
        reload();
    }

    /**
     * Sets the new prefix for searching for service providers 'and' triggers
     * a complete reload of this service loader. 
     *
     * @param prefix a prefix
     */

    public void setPrefix(final String prefix) {
        this.prefix = prefix;
        reload();
    }

    /**
     * Returns the current prefix for searching for service providers.
     *
     * @return the current prefix
     */

    public String getPrefix() {
        return prefix;
    }

    /**
     * Reloads this loader. Iterating afterwards will scan all files,
     * locate service provider types and map them to service instances.
     */

    public void reload() {
        providers.clear();
        pendingIterator = new ServiceFileIterator();
    }

    /**
     * Creates a new loader for the specified service type and a class loader.
     *
     * @param  servicedType  the type of the service managed by the new loader
     * @param  loader        the class loader used for loading of service provider types
     * @return a new service loader
     */

    public static <S> ServiceLoader<S> load(Class<S> servicedType, ClassLoader loader) {
        return new ServiceLoader<S>(servicedType, loader);
    }

    /**
     * Creates a new loader for the specified service type using the default class loader.
     *
     * @param  servicedType  the type of the service managed by the new loader
     * @return a new service loader
     */

    public static <S> ServiceLoader<S> load(Class<S> servicedType) {
        return new ServiceLoader<S>(servicedType, ClassUtilities.getDefaultClassLoader());
    }

    /** {@inheritDoc} */

    public Iterator<S> iterator() {
        return new Iterator<S>() {
            Iterator<Map.Entry<String, S>>             entries;

            {
                entries = providers.entrySet().iterator();
            }

            public boolean hasNext() {
                // entries are being cached so try them first

                if(entries.hasNext()) {
                    return true;
                }
                return pendingIterator.hasNext();
            }
            

            public S next() {
                // if the first iterator is still non-empty then return the first element
                
                if(entries.hasNext()) {
                    return entries.next().getValue();
                }
                return pendingIterator.next();
            }

            public void remove() {
                throw new UnsupportedOperationException();
            }
        };
    }

    /** {@inheritDoc} */

    @Override
    public String toString() {
        return getClass().getName() + "" + serviceType.getName() + "";
    }

// nested type(s)

    private class ServiceFileIterator implements Iterator<S> {
        private Enumeration<URL>                   resources;
        private Iterator<Line>                     lineIterator;
        private String                             nextClassName;
        
        
// constructor(s)

        ServiceFileIterator() {  
        }

// methods <S>

        public boolean hasNext() {
            if (nextClassName != null)
                return true;

            // nextClassName has not been computed yet so lets do so
            if(resources == null) {
                loadResources();
            }

            for (;;) {
                if (lineIterator != null && lineIterator.hasNext()) {
                    final Line line = lineIterator.next();
                    nextClassName = line.getText();
                    return true;
                }
                if (resources.hasMoreElements()) {
                    URL url = resources.nextElement();
                    lineIterator = readLines(serviceType, url);
                }
                else {
                    return false;
                }

            }
        }

        public S next() {
            if(!hasNext()) {
                throw new NoSuchElementException();
            }
            final String className = this.nextClassName;
            nextClassName = null;
            try {
                Class<?> providerType;
                try {
                    providerType = ClassUtilities.forName(className, loader); 
                } catch(java.lang.IllegalArgumentException e) {
                    providerType = ClassUtilities.forName(className, ServiceLoader.class.getClassLoader()); 
                }
                S instance = (S) ClassUtilities.createInstance(providerType);
                providers.put(className, instance);
                return instance;
            } catch(java.lang.IllegalArgumentException illegalLine) {
                fail(illegalLine.getMessage());
            }
            throw new Error(); // will never get here
        }

        public void remove() {
            throw new UnsupportedOperationException();
        }

// helper methods

        private void loadResources() {
            try {
                final String serviceFile = prefix + serviceType.getName();
                if (getOwner().loader == null) {
                    resources = ClassLoader.getSystemResources(serviceFile);
                }
                else {
                    resources = ClassUtilities.getResources(serviceFile, loader, ServiceLoader.class);
                }
            }
            catch (IOException e) {
                failWithCause("", e);
            }
        }

        private Iterator<Line> readLines(Class<S> serviceType, URL url) {
            InputStream is = null;
            try {
                is = url.openStream();
                lines = IOUtilities.toLineList(is, "", new ServiceLineFilter(url));
            }
            catch (Exception ex) {
                lines = Collections.<Line>emptyList();
                failWithCause("", CheckedExceptionTunnel.unwrapIfNecessary(ex));
            }
            finally {
                IOUtilities.closeQuietly(is);
            }

            return lines.iterator();
        }

        private ServiceLoader getOwner() {
            return ServiceLoader.this;
        }
    }

    /**
     * Filters every line of the service file. A line accepted by the default filter
     * must contain a valid class name; lines naming an already known implementation
     * are rejected.
     */
    private class ServiceLineFilter extends DefaultLineFilter {
        private final URL sourceUrl;

        ServiceLineFilter(URL sourceUrl) {
            this.sourceUrl = sourceUrl;
        }

        private void reportError(final Line line, final String message) {
            fail(sourceUrl + "" + line.getNumber() + "" + message);
        }
        
        private void reportInvalidLine(final Line line) {
            reportError(line, "" + line.getText() + "");
        }
        
        @Override
        public boolean acceptLine(final Line line) {
            if (!super.acceptLine(line)) {
                return false;
            }

            // Tests if the line contains a valid Java class name

            final String text = line.getText();
            if(text.indexOf(' ') >= 0) {
                reportError(line, "");
            } else if(text.indexOf('\t') >= 0) {
                reportError(line, "");
            }
            int codePoint = text.codePointAt(0);
            if (!Character.isJavaIdentifierStart(codePoint)) {
                reportInvalidLine(line);
            }

            int length = text.length();

            for (int offset = Character.charCount(codePoint);;) {

                if (offset >= length) {
                    // we've reached the end of the line and are done.
                    break;
                }

                codePoint = text.codePointAt(offset);

                if (!Character.isJavaIdentifierPart(codePoint) && codePoint != '.') {
                    reportInvalidLine(line);
                }

                offset += Character.charCount(codePoint);
            }

            // implementations that are already known are skipped
            if(providers.containsKey(text) || containsLine(text)) {
                return false;
            }
            return true;
        }
    }

// helper methods
    
    private void failWithCause(String message, Exception cause) throws ServiceLoaderException {
        throw new ServiceLoaderException(serviceType.getName() + "" + message, cause);
    }
    
    private void fail(String message) {
        throw new ServiceLoaderException(serviceType.getName() + "" + message);
    }
    
    private boolean containsLine(final String text) {
        for (Line line : lines) {
            if (line.getText().equals(text)) {
                return true;
            }
        }
        return false;
    }
    
}
