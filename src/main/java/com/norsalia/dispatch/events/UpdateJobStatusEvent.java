/*
 * Carries an int job status fixed at construction; the class has no setter.
 */
package com.norsalia.dispatch.events;

public class UpdateJobStatusEvent {

    private int jobStatus;

    public UpdateJobStatusEvent(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public int getJobStatus() {
        return jobStatus;
    }
}
