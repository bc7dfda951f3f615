package com.ixleria.toefl2019.utils.bus;

import com.ixleria.toefl2019.utils.event.EventDispatcher;

import org.junit.Test;

import io.reactivex.observers.TestObserver;

public class EventBusTest {

    @Test
    public void sessionExpiryFromTheDispatcherReachesBusSubscribers() {
        TestObserver<Integer> subscriber = EventBus.getInstance().toObservable(Integer.class).test();
        EventBus.getInstance().post("not a code");
        EventDispatcher.getInstance().post(9708);
        subscriber.assertValues(9708);
    }
}
