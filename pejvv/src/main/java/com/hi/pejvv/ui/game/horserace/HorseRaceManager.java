/*
 * Holds one app-wide queue of lamp messages as JSON strings and drives their display with two
 * threads. start launches a dispatch thread. Every intervalMs, while running and not paused, it
 * starts a show thread if messages wait and none is alive. The show thread broadcasts the head
 * message and waits on the list's monitor; the view side removes the head and notifies, and the
 * next head is then broadcast. The list itself is the shared lock for adding, removing and
 * waiting.
 */
package com.hi.pejvv.ui.game.horserace;

import com.hi.pejvv.debug.LogManager;
import com.hi.pejvv.receiver.BaseActReceiver;
import com.hi.pejvv.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class HorseRaceManager {
    private static final HorseRaceManager instance = new HorseRaceManager();
    /**
     * Index 0 is the message currently offered for display; it leaves the list only through
     * removeMessage.
     */
    private List<String> messages = new ArrayList<>();
    private List<String> history = new ArrayList<>();
    /**
     * Volatile so the dispatch thread sees stop() and start() called from other threads.
     */
    private volatile boolean running = true;
    private RaceDispatchThread dispatchThread;
    private RaceShowThread showThread;
    /**
     * Used both as the dispatch thread's sleep and as the show thread's longest wait; default 5000
     * ms.
     */
    private int intervalMs = 5000;
    private boolean started;
    /**
     * Volatile because the dispatch thread reads it; start and the view's reset clear it.
     */
    private volatile boolean paused;

    private HorseRaceManager() {

    }

    public static HorseRaceManager getInstance() {
        return instance;
    }

    public int size() {
        return messages.size();
    }

    /**
     * pos must be a valid index, otherwise List.remove throws IndexOutOfBoundsException; callers
     * check the size first.
     */
    public void removeMessage(int pos) {
        synchronized (messages) {
            messages.remove(pos);
        }
    }

    /**
     * Returns the live list, not a copy, so callers can synchronize and notify on the same monitor
     * the show thread waits on.
     */
    public List<String> getMessages() {
        return messages;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public synchronized void addMessage(String json) {
        synchronized (messages) {
            messages.add(json);
            LogManager.Logger2.debug("HorseRaceView", "size:" + messages.size());
        }
    }

    /**
     * Does not interrupt: the dispatch loop ends after its current sleep, and the show thread does
     * not read this flag.
     */
    public void stop() {
        running = false;
    }

    /**
     * A dispatch thread that is still alive is reused, so calling start again, even right after
     * stop, does not add a second one.
     */
    public void start() {
        running = true;
        paused = false;
        if (dispatchThread == null || !dispatchThread.isAlive()) {
            dispatchThread = new RaceDispatchThread();
            dispatchThread.start();
        }
    }

    public boolean isRunning() {
        return running;
    }

    public void setInterval(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public class RaceDispatchThread extends Thread {
        @Override
        public void run() {
            super.run();
            while (running) {
                LogManager.Logger2.debug("HorseRaceView", "111111.mPosition:" + messages.size() + "\t" + running + "\t" + paused);
                if (messages.size() > 0 && !paused) {
                    // a thread can only be started once, so a finished one is replaced
                    if(showThread == null || !showThread.isAlive()){
                        showThread = new RaceShowThread();
                        showThread.start();
                    }
                }
                try {
                    sleep(intervalMs);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private class RaceShowThread extends Thread {
        @Override
        public void run() {
            // Broadcasts the head message, then waits on the list's monitor until
            // HorseRaceView.reset notifies and removes that head, or for intervalMs at most, after
            // which the head is offered again (no screen could show it). The thread ends once the
            // list is empty.
            while (true) {
                // The size is checked once without the lock and again inside it, because reset may
                // empty the list in between.
                if (messages.size() > 0) {
                    synchronized (messages) {
                        if (messages.size() > 0) {
                            LogManager.Logger2.debug("HorseRaceView", "222222.mPosition:" + messages.size() + "\t" + running + "\t" + paused);
                            BaseActReceiver.sendHorseRaceLampBroadcast(UIUtils.getContext(), messages.get(0));
                            if (messages.size() > 0) {
                                try {
                                    messages.wait(intervalMs);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            break;
                        }
                    }
                } else {
                    break;
                }
            }
        }
    }
}
