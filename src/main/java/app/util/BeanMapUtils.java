/*
 * Copies values between objects and maps by reflection over a class's own declared fields, keyed
 * by field name. mapToBean creates an instance and fills its non-static, non-final fields from the
 * map. beanToMap reads every declared field, normalizing primitive values to Integer, Double or
 * Boolean, copying collections, leaving out map fields and recursing into other objects to build
 * nested maps.
 */
package app.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class BeanMapUtils {
  public static Object mapToBean(Map<String, Object> map, Class<?> desClass) throws Exception {
    if (map == null) return null;
    Object obj = desClass.newInstance();
    Field[] fields = obj.getClass().getDeclaredFields();
    for (Field field : fields) {
      // 跳过静态和final字段
      int modifiers = field.getModifiers();
      if (!Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers)) {
        field.setAccessible(true);
        Object value = map.get(field.getName());
        // A missing key gives null, and setting null on a primitive field would throw, so such a
        // field keeps its default (an int stays 0) while object fields are set to null.
        if (value != null || !field.getType().isPrimitive()) field.set(obj, value);
      }
    }
    return obj;
  }

  /**
   * 将一个Bean对象转化为一个Map
   *
   * @param bean 要转化的对象
   * @return 如果bean为空，则返回null
   * @throws Exception
   */
  public static Map<String, Object> beanToMap(Object bean) throws Exception {
    if (bean == null) return null;
    Map<String, Object> map = new HashMap<String, Object>();

    // 循环生成，获得类中的所有字段
    Field[] fields = bean.getClass().getDeclaredFields();
    for (Field field : fields) {
      field.setAccessible(true);
      Object obj = field.get(bean);// 获得字段的值
      String key = field.getName();
      //String类型
      if (obj == null || obj instanceof String) {
        map.put(key, obj);
        continue;
      }

      //基本类型判断
      if (field.getType().isPrimitive()) {
        //包装类型的基本类型判断
        if (obj instanceof Integer || obj instanceof Double || obj instanceof Boolean) {
          map.put(key, obj);
        } else if (obj instanceof Byte || obj instanceof Short) {
          // Byte and Short widen to Integer, Long and Float to Double, e.g. a long field holding 5
          // is stored as 5.0; a char field reaches the else branch and throws.
          map.put(key, ((Number) obj).intValue());
        } else if (obj instanceof Long || obj instanceof Float) {
          map.put(key, ((Number) obj).doubleValue());
        } else {
          throw new IllegalArgumentException("not support Void type");
        }
      } else if (obj instanceof Collection) {
        // Copied into a new ArrayList, so later adds or removes on the bean's collection do not
        // show in the map.
        map.put(key, new ArrayList<Object>((Collection<?>) obj));
        continue;
      } else if (obj instanceof Map) {
        // Map-valued fields are left out of the result; any other object value becomes a nested
        // map through a recursive beanToMap call.
        continue;
      } else {
        //扩展 未实现集合类型的bean转换
        map.put(key, beanToMap(obj));
      }
    }
    return map;
  }
}
