/*
 * Stand-in for the DS server framework's bean marshaller (not served by any registry): turns a
 * bean into XML text and back with java.beans XMLEncoder / XMLDecoder.
 */
package com.funambol.framework.tools.beans;

import java.beans.ExceptionListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Marshal swaps in the given class loader as the thread's context loader only while XMLEncoder
 * writes, then restores it. Both directions keep just the first error the encoder or decoder
 * reports, and rethrow it as BeanException after the work ends.
 */
public class BeanFactory {

    public static String marshal(Object bean) throws BeanException {
        return marshal(Thread.currentThread().getContextClassLoader(), bean);
    }

    /**
     * The bean's classes are resolved by the given class loader.
     */
    public static String marshal(ClassLoader classLoader, Object bean) throws BeanException {
        Thread thread = Thread.currentThread();
        ClassLoader previous = thread.getContextClassLoader();
        FirstError error = new FirstError();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            thread.setContextClassLoader(classLoader);
            XMLEncoder encoder = new XMLEncoder(out, "UTF-8", true, 0);
            encoder.setExceptionListener(error);
            encoder.writeObject(bean);
            encoder.close();
        } finally {
            thread.setContextClassLoader(previous);
        }
        error.check("Marshalling of " + ((bean == null) ? null : bean.getClass().getName()) + " failed");
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    public static Object unmarshal(ClassLoader classLoader, String xml) throws BeanException {
        FirstError error = new FirstError();
        XMLDecoder decoder = new XMLDecoder(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)),
                                            null, error, classLoader);
        Object bean;
        try {
            bean = decoder.readObject();
        } catch (RuntimeException e) {
            error.check("Unmarshalling failed");
            throw new BeanException("Unmarshalling failed: " + e.getMessage(), e);
        } finally {
            decoder.close();
        }
        error.check("Unmarshalling failed");
        return bean;
    }

    private static class FirstError implements ExceptionListener {
        private Exception first;

        public void exceptionThrown(Exception e) {
            if (first == null) {
                first = e;
            }
        }

        void check(String message) throws BeanException {
            if (first != null) {
                throw new BeanException(message + ": " + first, first);
            }
        }
    }
}
