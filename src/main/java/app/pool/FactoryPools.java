/*
 * Builds object pools that wrap a BoundedPool, so acquire falls back to a factory when the pool
 * yields null and release resets each object before handing it back. createPool pairs any factory
 * with a resetter that does nothing, while createListPool supplies new ArrayLists and clears them
 * on release. Objects implementing Poolable get their pool state flagged recycled on release and
 * unflagged on acquire.
 */
package app.pool;

import android.util.Log;

import pools.BoundedPool;
import pools.Pool;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存池
 *
 */
public abstract class FactoryPools {
    private static final String TAG = "FactoryPools";

    /**
     * One shared instance serves every pool built by createPool, since it keeps no state.
     */
    private static final Resetter NOOP_RESETTER = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    private static Pool withDefaultResetter( Pool pool,  Factory factory) {
        return wrapPool(pool, factory, getNoOpResetter());
    }

    private static Pool wrapPool(
             Pool pool,  Factory factory,  Resetter resetter) {
        return new ResettingPool(pool, factory, resetter);
    }

    private static Resetter getNoOpResetter() {

        return (Resetter) NOOP_RESETTER;
    }

    /**
     * The size goes straight to BoundedPool, and with the no-op resetter objects go back into the
     * pool unchanged.
     */
    public static Pool createPool(int size, Factory factory) {
         Pool pool = new BoundedPool(size);
        return withDefaultResetter(pool, factory);
    }

    /**
     * 默认大小为 20 的列表缓存池
     */
    @SuppressWarnings("unchecked")
    public static Pool<List<Object>> createDefaultPool() {
        return createListPool(20);
    }

    @SuppressWarnings("unchecked")
    public static Pool<List<Object>> createListPool(int size) {
         Pool pool = new BoundedPool(size);
         Factory factory = new Factory<List<Object>>() {
            @Override
            public List<Object> create() {
                return new ArrayList<>();
            }
        };
        Resetter<List<Object>> resetter = new Resetter<List<Object>>() {
            @Override
            public void reset(List<Object> listObject) {
                // Clearing on release means a list acquired from this pool starts empty, whether
                // newly created or reused.
                listObject.clear();
            }
        };
        return wrapPool(pool, factory, resetter);
    }

    /**
     * 创建对象
     */
    public interface Factory<T> {
        T create();
    }

    /**
     * 重置
     */
    public interface Resetter<T> {
        void reset( T t);
    }

    /**
     * 事实上，任何集成自这个的都能拿去使用
     */
    public interface Poolable {
        CirclePathGenerator getPoolState();
    }

    private static final  class ResettingPool<T> implements Pool<T> {
        //Pool 总指挥
        private final Pool pool;
        //创建
        private final Factory factory;
        //重置
        private final Resetter resetter;

        ResettingPool( Pool pool,  Factory factory,  Resetter resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        /**
         * 释放
         *
         */
        @SuppressWarnings("unchecked")
        @Override
        public boolean release( T instance) {

            if (instance instanceof Poolable) {
                //首先得知道这个有没有实现Poolable ，拿到状态机之后，把它的回流池状态改掉
                ((Poolable) instance).getPoolState().setRecycled(true);
            }
            //此时来一次重置
            resetter.reset(instance);
            // The result comes from the wrapped pool, after the reset has already run on the
            // instance.
            return pool.release(instance);
        }

        /**
         * 获取
         *
         */
        @SuppressWarnings("unchecked")
        @Override
        public T acquire() {
            //从缓存池里面拿
             T result = (T) pool.acquire();
            // When the wrapped pool yields null, the factory builds a fresh object; for example,
            // the first acquire from a new list pool creates an empty ArrayList.
            if (result == null) {
                //创建一个 null就去工厂造一个
                result = (T) factory.create();
                //输出类名
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    // Only logs when VERBOSE is enabled for this tag, so the message string is not
                    // built otherwise.
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            //拿到这个对象   看看是不是Poolable 实现类
            if (result instanceof Poolable) {
                //只有Poolable实现类，拿到状态机去状态给改一下
                ((Poolable) result).getPoolState().setRecycled(false);
            }
            return result;
        }
    }

}
