/*
 * Reads and writes an object's fields by name through reflection, opening a private field only for
 * the length of one access.
 */
package com.hi.pejvv.util;

import java.lang.reflect.Field;

public class ReflectHelper {

    /**
     * 根据属性名获取属性值
     */
    public static Object getValueByFieldName(Object object, String fieldName)

            throws SecurityException, NoSuchFieldException,

            IllegalArgumentException, IllegalAccessException {
        Object value = null;
        Field field = getFieldByFieldName(object, fieldName);
        if (field != null) {
            // A field that is not accessible is opened for the single get and closed again, so its
            // accessible flag ends as it started.
            if (field.isAccessible()) {
                value = field.get(object);
            } else {
                field.setAccessible(true);
                value = field.get(object);
                field.setAccessible(false);
            }
        }
        return value;
    }


    /**
     * 根据属性名设置属性值
     */
    public static void setValueByFieldName(Object object, String fieldName, Object value)

            throws SecurityException, NoSuchFieldException,

            IllegalArgumentException, IllegalAccessException {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException when the name is absent; a null object throws NullPointerException.
        Field field = object.getClass().getDeclaredField(fieldName);
        if (field.isAccessible()) {
            field.set(object, value);
        } else {
            field.setAccessible(true);
            field.set(object, value);
            field.setAccessible(false);
        }
    }

    /**
     * 根据属性名获取属性（当前始终返回 null）
     */
    public static Field getFieldByFieldName(Object object, String fieldName) {

        return null;
    }

}
