/*
 * Counts down on the main thread. Builder collects the delays, the count and three callbacks, and
 * build copies them into a timer whose settings never change. start turns them into a chain of
 * one-shot timers run one after another, each mapped to the count left. Only the subscription
 * changes: start replaces it and stop clears it, so one timer object can be run again.
 */
package com.ixlanix.dollmachine.utils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/**
 * A countdown on the main thread: after initialDelay, then every period, onEmit gets the count
 * left (take, take - 1, ... 1); one period after the last, onComplete runs.
 */
public class Rx2Timer {
    private final long initialDelay;
    private final long period;
    private final int take;
    private final TimeUnit unit;
    private final Consumer<Long> onEmit;
    private final Consumer<Throwable> onError;
    private final Action onComplete;
    private Disposable disposable;

    private Rx2Timer(Builder builder) {
        initialDelay = builder.initialDelay;
        period = builder.period;
        take = builder.take;
        unit = builder.unit;
        onEmit = builder.onEmit;
        onError = builder.onError;
        onComplete = builder.onComplete;
    }

    public static Builder builder() {
        return new Builder();
    }

    public void start() {
        // Disposes any running countdown first, so calling start twice restarts it rather than
        // running two at once.
        stop();
        // For example, take 3, initialDelay 0 and period 1 second give i = 0..3: 3 is emitted at 0
        // s, 2 at 1 s and 1 at 2 s. Then i = 3 maps to 0, which is dropped, and onComplete runs at
        // 3 s. With take 0 nothing is emitted, and onComplete runs after initialDelay.
        disposable = Observable.range(0, take + 1)
                .concatMap(new Function<Integer, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(final Integer i) {
                        // concatMap subscribes each timer only after the previous one ends, so the
                        // waits add up instead of all starting at once.
                        return Observable.timer(i == 0 ? initialDelay : period, unit, AndroidSchedulers.mainThread())
                                .map(new Function<Long, Long>() {
                                    @Override
                                    public Long apply(Long tick) {
                                        return (long) (take - i);
                                    }
                                });
                    }
                })
                .filter(new Predicate<Long>() {
                    @Override
                    public boolean test(Long count) {
                        // Drops the 0 of the extra last step, whose only job is to hold completion
                        // back by one period.
                        return count > 0;
                    }
                })
                .subscribe(onEmit, onError, onComplete);
    }

    /**
     * Disposing cancels the countdown without calling onComplete or onError.
     */
    public void stop() {
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
    }

    public static class Builder {
        private long initialDelay;
        /**
         * Defaults: no initial delay, a period of one second, and take 0.
         */
        private long period = 1;
        private int take;
        private TimeUnit unit = TimeUnit.SECONDS;
        private Consumer<Long> onEmit;
        private Consumer<Throwable> onError;
        private Action onComplete;

        public Builder initialDelay(long initialDelay) {
            this.initialDelay = initialDelay;
            return this;
        }

        public Builder period(long period) {
            this.period = period;
            return this;
        }

        public Builder take(int take) {
            this.take = take;
            return this;
        }

        public Builder unit(TimeUnit unit) {
            this.unit = unit;
            return this;
        }

        public Builder onEmit(Consumer<Long> onEmit) {
            this.onEmit = onEmit;
            return this;
        }

        public Builder onError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        public Builder onComplete(Action onComplete) {
            this.onComplete = onComplete;
            return this;
        }

        /**
         * subscribe rejects null callbacks, so onEmit, onError and onComplete must all be set
         * before start.
         */
        public Rx2Timer build() {
            return new Rx2Timer(this);
        }
    }
}
