// Replacement of the maker's download library (com.ixleria.downLoad, not served): the states of a task.
package com.ixleria.downLoad;

public enum DownLoadTaskState {
    WAIT(0), STARTED(1), PAUSED(2), COMPLETE(3), ERROR(4);

    public final int value;

    DownLoadTaskState(int value) {
        this.value = value;
    }
}
