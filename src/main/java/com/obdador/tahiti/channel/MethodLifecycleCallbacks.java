/*
 * Binds the shared lifecycle logic to a method channel handler's activity, application and dispose
 * method.
 */
package com.obdador.tahiti.channel;

/**
 * Disposes its method channel handler when the handler's activity is destroyed.
 */
class MethodLifecycleCallbacks extends ChannelLifecycleCallbacks {

    MethodLifecycleCallbacks(MethodChannelHandler handler) {
        super(handler.getActivity(), handler.getApplication(), handler::dispose);
    }
}
