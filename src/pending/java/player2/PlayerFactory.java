/*
 * Creates player objects by reflection from the class name registered in PlayerManager.
 * createInternalPlayer calls createInstance, which looks up the PlayerInfo class path, loads it
 * with loadClass, finds a constructor with findConstructor and invokes it. Every step catches its
 * exception, prints the stack trace and yields null, so callers must check for null.
 */
package player2;

import com.kk.taurus.playerbase.player.BaseInternalPlayer;

import java.lang.reflect.Constructor;

/**
 * 播放器实例工厂类
 *
 */
public class PlayerFactory {
    /**
     * 通过类查找构造
     * @param cls 类
     * @return 构造方法
     */
    public static Constructor findConstructor(Class cls) {
        Constructor constructor = null;
        try {
            // getConstructor with no arguments finds only a public no-argument constructor;
            // otherwise a NoSuchMethodException leads to null.
            constructor = cls.getConstructor();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return constructor;
    }

    /**
     * 创建实例
     * @param playerId 播放器ID
     * @return 播放器实例
     */
    public static Object createInstance(int playerId) {
        Object instance = null;
        try {
            // An unregistered id makes getPlayer return null; the NullPointerException from
            // getClassPath is caught below, giving null.
            Class cls = loadClass(PlayerManager.getPlayer(playerId).getClassPath());
            if (cls != null) {
                Constructor constructor = findConstructor(cls);
                if (constructor != null) {
                    instance = constructor.newInstance();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return instance;
    }

    /**
     * 加载类名
     * @param className 类名
     * @return 类
     */
    public static Class loadClass(String className) {
        Class c = null;
        try {
            c = Class.forName(className);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return c;
    }


    /**
     * 创建内部播放实例
     * @param playerId 播放ID
     * @return 播放实例
     */
    public static BaseInternalPlayer createInternalPlayer(int playerId) {
        BaseInternalPlayer iPlayer = null;
        try {
            Object instance = createInstance(playerId);
            // An instance of any other type is discarded, and null is returned.
            if (instance instanceof BaseInternalPlayer) {
                iPlayer = (BaseInternalPlayer) instance;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return iPlayer;
    }
}
