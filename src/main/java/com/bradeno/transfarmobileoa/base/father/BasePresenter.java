/*
 * Base presenter. The constructor builds the model by reflection from the first type argument, and
 * attachView and detachView bind and unbind the screen's context and view. The view is held
 * weakly, so getView() returns null after detach or once the screen is collected, and callers must
 * check it. The static create is how BaseActivity and BaseFragment build the presenter named by
 * their own type argument.
 */
package com.bradeno.transfarmobileoa.base.father;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Holds a screen weakly and the model named by the first type argument, which it makes itself.
 */
public class BasePresenter<M extends BaseModel, V> {
    public WeakReference<V> mViewRef;
    protected M mModel;
    protected Context mContext;

    public BasePresenter() {
        // Runs inside the base constructor, before subclass fields are set, so createModel uses
        // only the class's type information.
        mModel = createModel();
    }

    public void attachView(Context context, V view) {
        mContext = context;
        mViewRef = view == null ? null : new WeakReference<>(view);
    }

    public void detachView() {
        mContext = null;
        if (mViewRef != null) {
            mViewRef.clear();
            mViewRef = null;
        }
    }

    /**
     * Null once the screen is gone.
     */
    public V getView() {
        return mViewRef == null ? null : mViewRef.get();
    }

    @SuppressWarnings("unchecked")
    private M createModel() {
        Class<?> type = getClass();
        // Climbs until it finds the class that extends BasePresenter<M, V> directly; for a class
        // declared as extending BasePresenter<XModel, XView> it reads XModel and calls its
        // no-argument constructor.
        while (type != null && type != BasePresenter.class) {
            Type superType = type.getGenericSuperclass();
            if (superType instanceof ParameterizedType
                    && ((ParameterizedType) superType).getRawType() == BasePresenter.class) {
                Type model = ((ParameterizedType) superType).getActualTypeArguments()[0];
                if (model instanceof Class) {
                    try {
                        return (M) ((Class<?>) model).newInstance();
                    } catch (Exception e) {
                        throw new IllegalStateException("cannot create " + model, e);
                    }
                }
                // The model argument is a type variable, not a class, so no model is built and
                // mModel stays null.
                return null;
            }
            type = type.getSuperclass();
        }
        return null;
    }

    /**
     * The presenter that a screen or fragment names as its type argument, or null when it names none.
     */
    @SuppressWarnings("unchecked")
    static <P> P create(Class<?> screen) {
        // Checks each class's own generic superclass, starting with the screen; the first whose
        // first type argument is a BasePresenter class is instantiated with its no-argument
        // constructor.
        for (Class<?> type = screen; type != null; type = type.getSuperclass()) {
            Type superType = type.getGenericSuperclass();
            if (!(superType instanceof ParameterizedType)) {
                continue;
            }
            Type presenter = ((ParameterizedType) superType).getActualTypeArguments()[0];
            if (presenter instanceof Class && BasePresenter.class.isAssignableFrom((Class<?>) presenter)) {
                try {
                    return (P) ((Class<?>) presenter).newInstance();
                } catch (Exception e) {
                    throw new IllegalStateException("cannot create " + presenter, e);
                }
            }
        }
        return null;
    }
}
