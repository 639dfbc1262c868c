// Stand-in for xUtils3's org.xutils.view.ViewInjectorImpl: reflection-based injection of
// @ContentView layouts, @ViewInject fields and @Event listener methods, including those declared
// in superclasses (up to the first java.* / android.* class).
package org.xutils.view;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.ViewInjector;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public final class ViewInjectorImpl implements ViewInjector {

    private static final String TAG = "ViewInjector";

    @Override
    public void inject(Activity activity) {
        int layoutId = findContentView(activity.getClass());
        if (layoutId != 0) {
            activity.setContentView(layoutId);
        }
        injectObject(activity, activity.getClass(), activity);
    }

    @Override
    public void inject(Object handler, View view) {
        injectObject(handler, handler.getClass(), view);
    }

    @Override
    public View inject(Object fragment, LayoutInflater inflater, ViewGroup container) {
        int layoutId = findContentView(fragment.getClass());
        if (layoutId == 0) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        injectObject(fragment, fragment.getClass(), view);
        return view;
    }

    private static boolean isLibraryClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.")
                || name.startsWith("androidx.");
    }

    private static int findContentView(Class<?> type) {
        for (Class<?> c = type; c != null && !isLibraryClass(c); c = c.getSuperclass()) {
            ContentView contentView = c.getAnnotation(ContentView.class);
            if (contentView != null) {
                return contentView.value();
            }
        }
        return 0;
    }

    /** root is the Activity or the View the ids are looked up in. */
    private static View findView(Object root, int id) {
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    /** Superclass members first, then those declared by type itself. */
    private static void injectObject(Object handler, Class<?> type, Object root) {
        if (type == null || isLibraryClass(type)) {
            return;
        }
        injectObject(handler, type.getSuperclass(), root);

        // Every field carrying @ViewInject is set, whatever its modifiers or type, and a missing
        // view is only logged, and only in debug mode; xUtils3 skips static, final, primitive and
        // array fields before looking at the annotation, and it logs an error for each missing
        // view.
        for (Field field : type.getDeclaredFields()) {
            ViewInject viewInject = field.getAnnotation(ViewInject.class);
            if (viewInject == null) {
                continue;
            }
            View view = findView(root, viewInject.value());
            if (view == null) {
                if (x.isDebug()) {
                    Log.w(TAG, "no view for " + type.getName() + "." + field.getName());
                }
                continue;
            }
            try {
                field.setAccessible(true);
                field.set(handler, view);
            } catch (Exception e) {
                Log.e(TAG, "cannot inject " + type.getName() + "." + field.getName(), e);
            }
        }

        for (Method method : type.getDeclaredMethods()) {
            Event event = method.getAnnotation(Event.class);
            if (event == null) {
                continue;
            }
            for (int id : event.value()) {
                View view = findView(root, id);
                if (view == null) {
                    if (x.isDebug()) {
                        Log.w(TAG, "no view for " + type.getName() + "." + method.getName());
                    }
                    continue;
                }
                bindListener(view, event.type(), handler, method);
            }
        }
    }

    /** Calls view.set<ListenerSimpleName>(proxy) with a proxy that forwards to method. */
    private static void bindListener(View view, Class<?> listenerType, Object handler, Method method) {
        try {
            Method setter = view.getClass().getMethod("set" + listenerType.getSimpleName(), listenerType);
            method.setAccessible(true);
            Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(),
                    new Class<?>[]{listenerType}, new ListenerHandler(handler, method));
            setter.invoke(view, listener);
        } catch (Exception e) {
            Log.e(TAG, "cannot bind " + listenerType.getName() + " to " + method, e);
        }
    }

    private static final class ListenerHandler implements InvocationHandler {
        private final Object handler;
        private final Method target;

        ListenerHandler(Object handler, Method target) {
            this.handler = handler;
            this.target = target;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            if (method.getDeclaringClass() == Object.class) {
                switch (method.getName()) {
                    case "equals":
                        return proxy == args[0];
                    case "hashCode":
                        return System.identityHashCode(proxy);
                    default:
                        return "EventListener(" + target + ")";
                }
            }
            Object result;
            // Each call from the view reaches the handler method, including quick repeats; xUtils3
            // drops an onClick or onItemClick that arrives within 300 ms of the previous one.
            try {
                result = target.getParameterTypes().length == 0
                        ? target.invoke(handler) : target.invoke(handler, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            if (result == null && method.getReturnType() == boolean.class) {
                return false;
            }
            return result;
        }
    }
}
