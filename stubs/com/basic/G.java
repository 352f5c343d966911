package com.basic;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the camera vendor's SDK helper (not served by any registry): C strings in byte
 * arrays, hex config values and the packing of the SDK structs. A struct's fields named
 * {@code st_N_name} are packed in the order of N, little-endian, byte arrays at their full length.
 */
public class G {

    public static String ToString(byte[] data) {
        return ToString(data, "UTF-8");
    }

    public static String ToString(byte[] data, String charset) {
        if (data == null) {
            return "";
        }
        int len = 0;
        while (len < data.length && data[len] != 0) {
            len++;
        }
        return new String(data, 0, len, Charset.forName(charset)).trim();
    }

    public static String ToStringJson(byte[] data) {
        return ToString(data);
    }

    public static String ToStringByHtml(byte[] data) {
        return UnescapeHtml3(ToString(data));
    }

    public static String UnescapeHtml3(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** Reads the NUL-terminated string at offset and leaves the offset after it in nextPos[0]. */
    public static String ArrayToString(byte[] data, int offset, int[] nextPos) {
        int end = offset;
        while (end < data.length && data[end] != 0) {
            end++;
        }
        nextPos[0] = Math.min(end + 1, data.length);
        return new String(data, offset, end - offset, StandardCharsets.UTF_8);
    }

    public static void SetValue(byte[] dst, String value) {
        SetValue(dst, value == null ? new byte[0] : value.getBytes(StandardCharsets.UTF_8));
    }

    public static void SetValue(byte[] dst, byte[] value) {
        int n = Math.min(dst.length, value.length);
        System.arraycopy(value, 0, dst, 0, n);
        for (int i = n; i < dst.length; i++) {
            dst[i] = 0;
        }
    }

    public static String getHexFromInt(int value) {
        return String.format("0x%08X", value);
    }

    public static int getIntFromHex(String hex) {
        return (int) getLongFromHex(hex);
    }

    public static long getLongFromHex(String hex) {
        if (hex == null) {
            return 0;
        }
        String s = hex.trim();
        if (s.startsWith("0x") || s.startsWith("0X")) {
            s = s.substring(2);
        }
        try {
            return Long.parseUnsignedLong(s, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static byte[] ObjToBytes(Object obj) {
        ByteBuffer buf = ByteBuffer.allocate(sizeOf(obj)).order(ByteOrder.LITTLE_ENDIAN);
        write(buf, obj);
        return buf.array();
    }

    /** Fills obj (a struct or an array of them) from data as packed by {@link #ObjToBytes}; returns the number of bytes read. */
    public static int BytesToObj(Object obj, byte[] data) {
        ByteBuffer buf = ByteBuffer.allocate(Math.max(sizeOf(obj), data.length)).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(data).rewind();
        try {
            if (obj.getClass().isArray()) {
                readArray(buf, obj);
            } else {
                read(buf, obj);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return buf.position();
    }

    private static List<Field> structFields(Class<?> cls) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().matches("st_\\d+_.*") && !Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    fields.add(f);
                }
            }
        }
        fields.sort(Comparator.comparingInt(f -> Integer.parseInt(f.getName().split("_")[1])));
        return fields;
    }

    private static int sizeOf(Object v) {
        if (v == null) {
            return 0;
        }
        Class<?> c = v.getClass();
        if (c.isArray()) {
            int n = Array.getLength(v);
            Class<?> t = c.getComponentType();
            if (t.isPrimitive()) {
                return n * primitiveSize(t);
            }
            int size = 0;
            for (int i = 0; i < n; i++) {
                size += sizeOf(Array.get(v, i));
            }
            return size;
        }
        if (isBoxed(c)) {
            return primitiveSize(c);
        }
        int size = 0;
        try {
            for (Field f : structFields(c)) {
                size += f.getType().isPrimitive() ? primitiveSize(f.getType()) : sizeOf(f.get(v));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return size;
    }

    private static boolean isBoxed(Class<?> c) {
        return c == Integer.class || c == Short.class || c == Byte.class || c == Long.class
                || c == Float.class || c == Double.class || c == Boolean.class || c == Character.class;
    }

    private static int primitiveSize(Class<?> t) {
        if (t == byte.class || t == Byte.class || t == boolean.class || t == Boolean.class) {
            return 1;
        }
        if (t == short.class || t == Short.class || t == char.class || t == Character.class) {
            return 2;
        }
        if (t == long.class || t == Long.class || t == double.class || t == Double.class) {
            return 8;
        }
        return 4;
    }

    private static void write(ByteBuffer buf, Object v) {
        if (v == null) {
            return;
        }
        Class<?> c = v.getClass();
        if (c.isArray()) {
            if (c == byte[].class) {
                buf.put((byte[]) v);
                return;
            }
            for (int i = 0, n = Array.getLength(v); i < n; i++) {
                write(buf, Array.get(v, i));
            }
        } else if (v instanceof Integer) {
            buf.putInt((Integer) v);
        } else if (v instanceof Short) {
            buf.putShort((Short) v);
        } else if (v instanceof Byte) {
            buf.put((Byte) v);
        } else if (v instanceof Long) {
            buf.putLong((Long) v);
        } else if (v instanceof Float) {
            buf.putFloat((Float) v);
        } else if (v instanceof Double) {
            buf.putDouble((Double) v);
        } else if (v instanceof Boolean) {
            buf.put((byte) ((Boolean) v ? 1 : 0));
        } else if (v instanceof Character) {
            buf.putChar((Character) v);
        } else {
            try {
                for (Field f : structFields(c)) {
                    write(buf, f.get(v));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private static void read(ByteBuffer buf, Object obj) throws IllegalAccessException {
        for (Field f : structFields(obj.getClass())) {
            Class<?> t = f.getType();
            if (t.isPrimitive()) {
                f.set(obj, readPrimitive(buf, t));
            } else if (t.isArray()) {
                readArray(buf, f.get(obj));
            } else if (f.get(obj) != null) {
                read(buf, f.get(obj));
            }
        }
    }

    private static void readArray(ByteBuffer buf, Object arr) throws IllegalAccessException {
        if (arr == null) {
            return;
        }
        if (arr instanceof byte[]) {
            buf.get((byte[]) arr);
            return;
        }
        Class<?> t = arr.getClass().getComponentType();
        for (int i = 0, n = Array.getLength(arr); i < n; i++) {
            if (t.isPrimitive()) {
                Array.set(arr, i, readPrimitive(buf, t));
            } else if (t.isArray()) {
                readArray(buf, Array.get(arr, i));
            } else if (Array.get(arr, i) != null) {
                read(buf, Array.get(arr, i));
            }
        }
    }

    private static Object readPrimitive(ByteBuffer buf, Class<?> t) {
        if (t == int.class) {
            return buf.getInt();
        } else if (t == short.class) {
            return buf.getShort();
        } else if (t == byte.class) {
            return buf.get();
        } else if (t == long.class) {
            return buf.getLong();
        } else if (t == float.class) {
            return buf.getFloat();
        } else if (t == double.class) {
            return buf.getDouble();
        } else if (t == boolean.class) {
            return buf.get() != 0;
        }
        return buf.getChar();
    }
}
