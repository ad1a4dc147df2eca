/*
 * Tracks a rich-media ad through loading, default, resized, expanded and hidden. Each public call
 * changes the state only from the states it accepts and ignores the call otherwise. Every change
 * goes through setState, which compares the old and new state before telling the single optional
 * listener.
 */
package com.elrorio.adsdk.richmedia;

/**
 * The rich-media ad's state. Each move that really changes the state is told to the listener.
 */
public class StateMachine {

    public enum State {
        LOADING("loading"),
        DEFAULT("default"),
        RESIZED("resized"),
        EXPANDED("expanded"),
        HIDDEN("hidden");

        /**
         * The state's name as the page script sees it; for example, EXPANDED is "expanded".
         */
        private final String javascriptName;

        State(String javascriptName) {
            this.javascriptName = javascriptName;
        }

        public String getJavascriptName() {
            return javascriptName;
        }

        public boolean isLoading() {
            return this == LOADING;
        }

        public boolean isDefault() {
            return this == DEFAULT;
        }

        public boolean isExpanded() {
            return this == EXPANDED;
        }
    }

    public interface StateListener {
        void onStateChanged(State oldState, State newState);
    }

    /**
     * Starts in LOADING and leaves it only through onReady or expand.
     */
    private State state = State.LOADING;
    private StateListener stateListener;

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public State getState() {
        return state;
    }

    public void onReady() {
        if (state == State.LOADING) {
            setState(State.DEFAULT);
        }
    }

    /**
     * Unlike the other moves, this one has no guard, so expand also works from LOADING and HIDDEN.
     */
    public void expand() {
        setState(State.EXPANDED);
    }

    public void resize() {
        // Calling resize while already RESIZED sets the same state again, so the listener is not
        // called.
        if (state == State.DEFAULT || state == State.RESIZED) {
            setState(State.RESIZED);
        }
    }

    /**
     * Expanded and resized go back to default; default goes to hidden.
     */
    public void close() {
        if (state == State.EXPANDED || state == State.RESIZED) {
            setState(State.DEFAULT);
        } else if (state == State.DEFAULT) {
            setState(State.HIDDEN);
        }
    }

    public void hide() {
        // Acts only from DEFAULT, whereas close also collapses EXPANDED or RESIZED back to
        // DEFAULT.
        if (state == State.DEFAULT) {
            setState(State.HIDDEN);
        }
    }

    private void setState(State newState) {
        State oldState = state;
        state = newState;
        // With no listener set, the state still changes, only silently.
        if (oldState != newState && stateListener != null) {
            stateListener.onStateChanged(oldState, newState);
        }
    }
}
