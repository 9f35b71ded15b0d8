package com.lorvodex.tiny.internal;

import android.util.Pair;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;

public class FieldInfo {

    public interface Decryptor {
        byte[] decrypt(int clearTextLength, byte[] ciphertext, byte[] key);
    }

    // Decryptor for the encoded annotation values
    public static Decryptor decryptor = new DecryptorFactory.ServiceAdapter(23);

    public static String resolveName(EncodedField encodedField,
                                                           Field field) {
        if (encodedField != null) {
            return new String(
                    decryptor.decrypt(-1,
                            encodedField.name().data(),
                            encodedField.name().key()), StandardCharsets.UTF_8);

        } else {
            NamedAlias namedAlias = field.getAnnotation(NamedAlias.class);
            if (namedAlias != null) {
                return namedAlias.name();
            } else {
                FieldReflection fieldReflection = field.getAnnotation(FieldReflection.class);
                if (fieldReflection != null) {
                    String method = fieldReflection.method();
                    if (method != null && !method.isEmpty()) {
                        return method;
                    }
                }
                ImplicitMethod implicitMethod = field.getAnnotation(ImplicitMethod.class);
                if (implicitMethod != null) {
                    String method = implicitMethod.method();
                    if (method != null && !method.isEmpty()) {
                        return method;
                    }
                }
                return field.getName();
            }
        }
    }

    public static String resolveMethodName(Field field) {
        EncodedField encodedField = field.getAnnotation(EncodedField.class);
        return resolveName(encodedField, field);
    }

    /**
     * Resolve the exact method signature (name + parameter types) for a field.
     */
    public static Pair<String, Class<?>[]> resolveSignature(Field field) {
        EncodedField encodedField = field.getAnnotation(EncodedField.class);
        if (encodedField != null) {
            String name = resolveName(encodedField, field);
            if (!encodedField.hasParams()) {
                return Pair.create(name, null);
            }

            EncodedBytes[] pieces = encodedField.params();
            String[] converted = new String[pieces.length];
            int i = 0;
            for (EncodedBytes piece : pieces) {
                converted[i++] = new String(decryptor.decrypt(-1, piece.data(), piece.key()), StandardCharsets.UTF_8);
            }
            return Pair.create(name, toClasses(converted));
        } else {
            FieldReflection fieldReflection = field.getAnnotation(FieldReflection.class);
            if (fieldReflection != null) {
                return Pair.create(fieldReflection.method(), fieldReflection.params());
            } else {
                ImplicitMethod implicitMethod = field.getAnnotation(ImplicitMethod.class);
                if (implicitMethod != null) {
                    return Pair.create(implicitMethod.method(), toClasses(implicitMethod.params()));
                }
            }
        }
        return null;
    }

    public static Class<?>[] resolveParams(Field field) {
        // Check EncodedField first
        EncodedField encodedField = field.getAnnotation(EncodedField.class);
        if (encodedField != null) {
            EncodedBytes[] encodedParams = encodedField.params();
            String[] parameters = new String[encodedParams.length];
            int i = 0;
            for (EncodedBytes encodedBytes : encodedParams) {
                parameters[i++] = new String(
                        decryptor.decrypt(-1,
                                encodedBytes.data(),
                                encodedBytes.key()), StandardCharsets.UTF_8);
            }
            return toClasses(parameters);
        } else {
            FieldReflection fieldReflection = field.getAnnotation(FieldReflection.class);
            if (fieldReflection != null) {
                return fieldReflection.params();
            } else {
                ImplicitMethod implicitMethod = field.getAnnotation(ImplicitMethod.class);
                if (implicitMethod != null) {
                    return toClasses(implicitMethod.params());
                }
            }
        }
        return null;
    }

    public static Class<?>[] toClasses(String[] parameters) {
        if (parameters == null) {
            return null;
        }
        Class<?>[] classes = new Class<?>[parameters.length];
        for (int i = 0; i < parameters.length; i++) {
            try {
                classes[i] = FieldAccessor2.forName(parameters[i]);
            } catch (Throwable ignored) {
                return null;
            }
        }
        return classes;
    }
}
