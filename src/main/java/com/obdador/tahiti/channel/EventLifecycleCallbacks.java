/*
 * Binds the shared lifecycle logic to an event channel handler's activity, application and dispose
 * method.
 */
package com.obdador.tahiti.channel;

/**
 * Disposes its event channel handler when the handler's activity is destroyed.
 */
class EventLifecycleCallbacks extends ChannelLifecycleCallbacks {

    EventLifecycleCallbacks(EventChannelHandler handler) {
        super(handler.getActivity(), handler.getApplication(), handler::dispose);
    }
}
