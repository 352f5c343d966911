/*
 * Uses reflection to flatten an object graph into a map, and to convert between the names of int
 * constant fields and their values. getFields walks the declared fields of an object. It recurses
 * into fields whose generic type names a com.* class or interface, and hands List fields and List
 * instances to dealWithListFeilds, which numbers each element and recurses back into getFields.
 * Each key is built from the prefix accumulated during the walk plus the simple class name of the
 * object that owns a leaf field. The map value is that owning object, not the field value. getName
 * and getValue map between int constants and their names, which carry a "JSON_" prefix.
 */
package com.sydevia.utils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FieldUtils {
    /**
     * Gives each element a prefix of the form pre$index$ and recurses into its fields. For
     * example, with pre "Order" the second element gets "Order$1$", and a leaf inside it is then
     * keyed as "Order$1$Item" if the element's class is Item. A null or empty list adds nothing.
     */
    private static void dealWithListFeilds(HashMap<String, Object> tmpNameMap, String pre, List<?> tmpList) {
        if (tmpList != null) {
            if (!tmpList.isEmpty()) {
                int i = 0;
                for (Object temp : tmpList) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(pre);
                    stringBuilder.append("$");
                    String tmpPre = stringBuilder.toString();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(tmpPre);
                    stringBuilder.append(i);
                    tmpPre = stringBuilder.toString();
                    stringBuilder = new StringBuilder();
                    stringBuilder.append(tmpPre);
                    stringBuilder.append("$");
                    getFields(tmpNameMap, temp.getClass(), temp, stringBuilder.toString());
                    i++;
                }
            }
        }
    }

    /**
     * Looks only at methods declared by cls itself, not inherited ones. A null class and a missing
     * method both give null, and a missing method also prints its stack trace.
     */
    public static Method getDeclaredMethod(Class<?> cls, String methodName, Class<?>... parameterTypes) {
        if (cls != null) {
            try {
                return cls.getDeclaredMethod(methodName, parameterTypes);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Walks the fields of cls on instance and records leaf entries in tmpNameMap keyed by pre + simple
     * class name. Returns false on the first reflection error, leaving entries already added in
     * place.
     */
    public static boolean getFields(HashMap<String, Object> tmpNameMap, Class<?> cls, Object instance, String pre) {
        // A List instance is not walked field by field; its elements are walked instead.
        if (!(instance instanceof List) && !(instance instanceof ArrayList)) {
            for (Field field : cls.getDeclaredFields()) {
                try {
                    int fieldModifiers = field.getModifiers();
                    JSONField jsonField = field.getAnnotation(JSONField.class);
                    // A modifier value of exactly 1 means public with no other modifier, so a
                    // public static or public final field is skipped unless it has @JSONField.
                    if (fieldModifiers == 1 || jsonField != null) {
                        field.setAccessible(true);
                        Object tmpObj = field.get(instance);
                        if (tmpObj != null) {
                            // Prints the generic type of each non-null field to standard output.
                            // The type string is also what decides whether to recurse.
                            String fieldType = field.getGenericType().toString();
                            PrintStream printStream = System.out;
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("type:");
                            stringBuilder.append(fieldType);
                            printStream.println(stringBuilder.toString());
                            // Type strings look like "class com.x.Y", so only fields whose
                            // declared type lives under a com. package are walked into. Their keys
                            // gain the owner's simple name plus "$".
                            if (fieldType.startsWith("class com.") || fieldType.startsWith("interface com.")) {
                                StringBuilder stringBuilder2 = new StringBuilder();
                                stringBuilder2.append(pre);
                                stringBuilder2.append(cls.getSimpleName());
                                stringBuilder2.append("$");
                                getFields(tmpNameMap, tmpObj.getClass(), tmpObj, stringBuilder2.toString());
                            } else if (fieldType.startsWith("java.util.List<com.")) {
                                StringBuilder stringBuilder3 = new StringBuilder();
                                stringBuilder3.append(pre);
                                stringBuilder3.append(cls.getSimpleName());
                                dealWithListFeilds(tmpNameMap, stringBuilder3.toString(), (List) tmpObj);
                            } else {
                                // A leaf field records the owning object under pre plus the
                                // owner's simple class name. Several leaf fields of the same
                                // object therefore map to the same key.
                                StringBuilder stringBuilder4 = new StringBuilder();
                                stringBuilder4.append(pre);
                                stringBuilder4.append(cls.getSimpleName());
                                String tmpStr = stringBuilder4.toString();
                                if (!tmpNameMap.containsKey(instance)) {
                                    tmpNameMap.put(tmpStr, instance);
                                }
                            }
                        }
                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return false;
                } catch (IllegalArgumentException e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
        } else {
            dealWithListFeilds(tmpNameMap, pre, (List) instance);
        }
        return true;
    }

    /**
     * Returns the name of the first declared field whose int value equals value, with "JSON_"
     * removed. The argument passed to getInt is ignored for static fields. For fields that cannot
     * be read as an int, the exception is printed and the search moves on to the next field. The
     * method returns null when cls is null or nothing matches.
     */
    public static String getName(Class<?> cls, int value) {
        if (cls == null) {
            return null;
        }
        String name;
        Field[] keyObj = cls.getDeclaredFields();
        for (Field field : keyObj) {
            try {
                if (field.getInt(field.getName()) == value) {
                    name = field.getName();
                    return name.replace("JSON_", "");
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The reverse of getName: "OK" reads the field JSON_OK. Any failure returns 0, so a constant
     * whose value really is 0 cannot be told apart from a lookup that failed.
     */
    public static int getValue(Class<?> cls, String name) {
        if (cls == null) {
            return 0;
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("JSON_");
        stringBuilder.append(name);
        String fieldName = stringBuilder.toString();
        try {
            Field keyObj = cls.getDeclaredField(fieldName);
            if (keyObj == null) {
                return 0;
            }
            try {
                return keyObj.getInt(fieldName);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
                return 0;
            } catch (IllegalArgumentException e2) {
                e2.printStackTrace();
                return 0;
            }
        } catch (NoSuchFieldException e3) {
            e3.printStackTrace();
            return 0;
        }
    }
}
