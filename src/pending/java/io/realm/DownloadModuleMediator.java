/*
 * Routes schema, copy, JSON, creation and insert operations for three download model classes to
 * per-class static helpers: g_2 for DownloadParent, f_2 for DownloadItem and e_2 for
 * DownloadChapter. Each method first settles the model class, taking the superclass when the
 * object is a w_2, then tests it against the three classes in a fixed order and delegates. Any
 * other class ends in throwing whatever x_2.h returns. MODEL_CLASSES and the branches of every
 * method list the same three classes, so a class added to one but not the other reaches that
 * throw.
 */
package io.realm;

import android.util.JsonReader;

import download.DownloadChapter;
import download.DownloadItem;
import download.DownloadParent;

import io.realm.annotations.RealmModule;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pz.f0_2;
import pz.m_2;

import sz.w_2;
import sz.x_2;
import sz.y_2;

@RealmModule
class DownloadModuleMediator extends x_2 { // 枚举下载模块的模型类

    @Override
    public Set<Class<? extends f0_2>> j() {
        return MODEL_CLASSES;
    }

    /**
     * Built once in the static block and wrapped unmodifiable, so j() hands out the same shared
     * set and callers cannot add classes to it.
     */
    public static final Set<Class<? extends f0_2>> MODEL_CLASSES;
    static {
        Set<Class<? extends f0_2>> modelClasses = new HashSet<>(3);
        modelClasses.add(DownloadParent.class);
        modelClasses.add(DownloadItem.class);
        modelClasses.add(DownloadChapter.class);
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    public DownloadModuleMediator() {
    }

    // 复制或更新值到Realm
    // obj 可能是代理实例(w_2)，此时按其父类处理
    @Override
    public <E extends f0_2> E b(
            Realm realm, E obj, boolean update,  Map<f0_2, w_2> cache, // 用于缓存 new object <-> old object 的镜像
            Set<m_2> flags) {

        // For a w_2 the superclass is used, so an object whose class extends DownloadItem resolves
        // to DownloadItem and takes the f_2.T1 branch; a plain DownloadItem resolves to itself and
        // takes the same branch.
        @SuppressWarnings("unchecked") Class<E> clazz =
                (obj instanceof w_2) ? (Class<E>) obj.getClass().getSuperclass() : (Class<E>) obj.getClass();

        if (clazz.equals(DownloadParent.class)) {
            // Each branch passes the realm and the entry realm.A0().i(...) for the same class,
            // cast to the helper's nested type, and forwards the caller's update flag, cache and
            // flags unchanged.
            return clazz.cast(g_2.e1(realm, (g_2.b_2) realm.A0().i(DownloadParent.class), (DownloadParent) obj, update, cache, flags));

        } else if (clazz.equals(DownloadItem.class)) {
            return clazz.cast(f_2.T1(realm, (f_2.b_2) realm.A0().i(DownloadItem.class), (DownloadItem) obj, update, cache, flags));

        } else if (clazz.equals(DownloadChapter.class)) {
            return clazz.cast(e_2.c1(realm, (e_2.a_2) realm.A0().i(DownloadChapter.class), (DownloadChapter) obj, update, cache, flags));

        } else {
            throw x_2.h(clazz);
        }
    }

    // 创建指定类的列信息
    @Override
    public sz.c_2 c(Class<? extends f0_2> clazz, OsSchemaInfo schemaInfo) {
        // x_2.a is called with the class before the branches in c, e, f, q and l, so it also
        // receives classes that later reach the throw.
        x_2.a(clazz);

        if (clazz.equals(DownloadParent.class)) {
            return g_2.f1(schemaInfo);

        } else if (clazz.equals(DownloadItem.class)) {
            return f_2.U1(schemaInfo);

        } else if (clazz.equals(DownloadChapter.class)) {
            return e_2.d1(schemaInfo);

        } else {
            throw x_2.h(clazz);
        }
    }

    // 创建指定对象的分离副本，深度不超过 maxDepth
    @Override
    public <E extends f0_2> E d(E realmObject, int maxDepth, Map<f0_2, w_2.a_2<f0_2>> cache) {
        // Use the super most as base class for magic interfaces like the RealmObjectProxy
        @SuppressWarnings("unchecked") Class<E> clazz1 = (Class<E>) realmObject.getClass().getSuperclass();

        // Unlike b, the superclass is taken with no w_2 test, so only an object whose class
        // directly extends one of the three model classes matches a branch.
        if (clazz1.equals(DownloadParent.class)) {
            // Passes 0 as the starting depth, together with the caller's maxDepth and cache, to
            // the per-class helper.
            @SuppressWarnings("unchecked") E result = (E) clazz1.cast(g_2.g1((DownloadParent) realmObject, 0, maxDepth, cache));
            return result;

        } else if (clazz1.equals(DownloadItem.class)) {
            @SuppressWarnings("unchecked") E result = (E) clazz1.cast(f_2.V1((DownloadItem) realmObject, 0, maxDepth, cache));
            return result;

        } else if (clazz1.equals(DownloadChapter.class)) {
            @SuppressWarnings("unchecked") E result = (E) clazz1.cast(e_2.e1((DownloadChapter) realmObject, 0, maxDepth, cache));
            return result;

        } else {
            throw x_2.h(clazz1);
        }
    }
    // 将JsonObject中的数据加到Realm中的 clazz类中
    @Override
    public <E extends f0_2> E e(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        x_2.a(clazz);

        if (clazz.equals(DownloadParent.class)) {
            // update is forwarded to the helper unchanged, and a JSONException from the helper
            // propagates to the caller.
            @SuppressWarnings("unchecked") E result = (E) clazz.cast(g_2.i1(realm, json, update));
            return result;

        } else if (clazz.equals(DownloadItem.class)) {
            @SuppressWarnings("unchecked") E result = (E) clazz.cast(f_2.X1(realm, json, update));
            return result;

        } else if (clazz.equals(DownloadChapter.class)) {
            @SuppressWarnings("unchecked") E result = (E) clazz.cast(e_2.g1(realm, json, update));
            return result;

        } else {
            throw x_2.h(clazz);
        }
    }
    // 从 JSON 流创建 clazz 类的对象
    @Override
    public <E extends f0_2> E f(Class<E> clazz, Realm realm, JsonReader reader) throws IOException {
        x_2.a(clazz);

        if (clazz.equals(DownloadParent.class)) {
            // Unlike e, no update flag is passed; an IOException from reading the stream
            // propagates.
            @SuppressWarnings("unchecked") E result = (E) clazz.cast(g_2.j1(realm, reader));
            return result;

        } else if (clazz.equals(DownloadItem.class)) {
            @SuppressWarnings("unchecked") E result = (E) clazz.cast(f_2.Y1(realm, reader));
            return result;

        } else if (clazz.equals(DownloadChapter.class)) {
            @SuppressWarnings("unchecked") E result = (E) clazz.cast(e_2.h1(realm, reader));
            return result;

        } else {
            throw x_2.h(clazz);
        }
    }
    // 获取每个模型类预期的对象结构信息
    @Override
    public Map<Class<? extends f0_2>, OsObjectSchemaInfo> g() {
        // A new map is built on each call, so a caller may change it without affecting
        // MODEL_CLASSES or later calls.
        Map<Class<? extends f0_2>, OsObjectSchemaInfo> map = new HashMap<>(3);
        map.put(DownloadParent.class, g_2.k1());
        map.put(DownloadItem.class, f_2.Z1());
        map.put(DownloadChapter.class, e_2.i1());
        return map;
    }

    @Override
    public <E extends f0_2> E q(Class<E> clazz, Object baseRealm, y_2 row, sz.c_2 columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // objectContext is set up with the realm, row and column info before the instance is
        // constructed, and objectContext.a() in the finally block runs even when an unknown class
        // reaches the throw.
        a_2.h_2 objectContext = a_2.o.get();
        try {
            objectContext.g((a_2) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // This x_2.a call comes after objectContext.g, so a failure in it still reaches the
            // finally block.
            x_2.a(clazz);

            if (clazz.equals(DownloadParent.class)) {
                @SuppressWarnings("cast") E result = (E) clazz.cast(new g_2());
                return result;

            } else if (clazz.equals(DownloadItem.class)) {
                @SuppressWarnings("cast") E result = (E) clazz.cast(new f_2());
                return result;

            } else if (clazz.equals(DownloadChapter.class)) {
                @SuppressWarnings("cast") E result = (E) clazz.cast(new e_2());
                return result;

            } else {
                throw x_2.h(clazz);
            }
        } finally {
            objectContext.a();
        }
    }
    // 根据模型类 返回类名
    @Override
    public String l(Class<? extends f0_2> clazz) {
        x_2.a(clazz);

        if (clazz.equals(DownloadParent.class)) {
            // Names come from fixed strings rather than the class's simple name: DownloadChapter
            // maps to "Chapter", while the other two match their class names.
            return "DownloadParent";

        } else if (clazz.equals(DownloadItem.class)) {
            return "DownloadItem";

        } else if (clazz.equals(DownloadChapter.class)) {
            return "Chapter";

        } else {
            throw x_2.h(clazz);
        }
    }

    @Override
    public boolean r() {
        return true;
    }
    /**
     * Insert the provided objects as managed objects.
     *
     * @param realm        the {@link Realm} to insert the objects into.
     * @param objects      which objects to insert.
     */
    @Override
    public void m(Realm realm, Collection<? extends f0_2> objects) {
        // An empty collection returns with no call. Otherwise the first object's class picks both
        // the single-object helper and the helper that receives the rest of the iterator, so that
        // class's helper handles the whole batch, whatever the later objects are.
        Iterator<? extends f0_2> iterator = objects.iterator();
        f0_2 object;
        // One cache, sized to the collection, is shared by the first call and the batch call.
        Map<f0_2, Long> cache = new HashMap<>(objects.size());
        if (iterator.hasNext()) {
            //  The first object is inserted on its own,
            //  the remaining objects are inserted through the iterator
            object = iterator.next();
            //noinspection unchecked
            Class<f0_2> clazz = (Class<f0_2>) ((object instanceof w_2) ? object.getClass().getSuperclass() : object.getClass());

            if (clazz.equals(DownloadParent.class)) {
                g_2.m1(realm, (DownloadParent) object, cache);
            } else if (clazz.equals(DownloadItem.class)) {
                f_2.b2(realm, (DownloadItem) object, cache);
            } else if (clazz.equals(DownloadChapter.class)) {
                e_2.k1(realm, (DownloadChapter) object, cache);
            } else {
                throw x_2.h(clazz);
            }
            // The iterator already points past the first object, so the batch helper sees only the
            // second object onward; for example, three DownloadItems give f_2.b2 for the first and
            // f_2.c2 for the other two.
            if (iterator.hasNext()) {
                if (clazz.equals(DownloadParent.class)) {
                    g_2.n1(realm, iterator, cache);
                } else if (clazz.equals(DownloadItem.class)) {
                    f_2.c2(realm, iterator, cache);
                } else if (clazz.equals(DownloadChapter.class)) {
                    e_2.l1(realm, iterator, cache);
                } else {
                    throw x_2.h(clazz);
                }
            }
        }
    }

    @Override
    public void n(Realm realm, f0_2 object, Map<f0_2, Long> cache) {
        // Use the super most as base class for magic interfaces like the RealmObjectProxy
        @SuppressWarnings("unchecked") Class<f0_2> clazz = (Class<f0_2>) ((object instanceof w_2) ? object.getClass().getSuperclass() : object.getClass());

        // Single-object form of m's first step with a caller-supplied cache, so repeated calls can
        // share one cache.
        if (clazz.equals(DownloadParent.class)) {
            g_2.m1(realm, (DownloadParent) object, cache);
        } else if (clazz.equals(DownloadItem.class)) {
            f_2.b2(realm, (DownloadItem) object, cache);
        } else if (clazz.equals(DownloadChapter.class)) {
            e_2.k1(realm, (DownloadChapter) object, cache);
        } else {
            throw x_2.h(clazz);
        }
    }

    @Override
    public void o(Realm realm, Collection<? extends f0_2> objects) {
        // Same shape as m, including the empty-collection and first-object rules, but routed to
        // the o1/d2/m1 single-object helpers and the p1/e2/n1 batch helpers.
        Iterator<? extends f0_2> iterator = objects.iterator();
        f0_2 object;
        Map<f0_2, Long> cache = new HashMap<>(objects.size());

        if (iterator.hasNext()) {
            // The first object is handled on its own,
            // the remaining objects go through the iterator.
            object = iterator.next();
            Class<f0_2> clazz = (Class<f0_2>) ((object instanceof w_2) ? object.getClass().getSuperclass() : object.getClass());


            if (clazz.equals(DownloadParent.class)) {
                g_2.o1(realm, (DownloadParent) object, cache);
            } else if (clazz.equals(DownloadItem.class)) {
                f_2.d2(realm, (DownloadItem) object, cache);
            } else if (clazz.equals(DownloadChapter.class)) {
                e_2.m1(realm, (DownloadChapter) object, cache);
            } else {
                throw x_2.h(clazz);
            }
            if (iterator.hasNext()) {
                if (clazz.equals(DownloadParent.class)) {
                    g_2.p1(realm, iterator, cache);
                } else if (clazz.equals(DownloadItem.class)) {
                    f_2.e2(realm, iterator, cache);
                } else if (clazz.equals(DownloadChapter.class)) {
                    e_2.n1(realm, iterator, cache);
                } else {
                    throw x_2.h(clazz);
                }
            }
        }
    }

    @Override
    public void p(Realm realm, f0_2 object, Map<f0_2, Long> cache) {
        // Use the super most as base class for magic interfaces like the RealmObjectProxy
        Class<f0_2> clazz = (Class<f0_2>) ((object instanceof w_2) ? object.getClass().getSuperclass() : object.getClass());


        // Single-object counterpart of o, calling the same helpers as o's first step.
        if (clazz.equals(DownloadParent.class)) {
            g_2.o1(realm, (DownloadParent) object, cache);
        } else if (clazz.equals(DownloadItem.class)) {
            f_2.d2(realm, (DownloadItem) object, cache);
        } else if (clazz.equals(DownloadChapter.class)) {
            e_2.m1(realm, (DownloadChapter) object, cache);
        } else {
            throw x_2.h(clazz);
        }
    }
}
