package com.quick.easyswipe.thread;

import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class TaskQueueThread extends Thread {

    private BlockingQueue<Object> taskQueue;

    public TaskQueueThread() {
        taskQueue = new LinkedBlockingQueue<Object>();
    }

    public TaskQueueThread(String name) {
        this();
        this.setName(name);
    }

    // queues a Runnable to run, or any other object to end the thread
    public void addTask(Object task) {
        taskQueue.offer(task);
    }

    // runs queued tasks until something that is not a Runnable is taken
    public void run() {
        Object task;
        while (true) {
            try {
                // take blocks until a task arrives. An interrupt is only logged and waiting
                // resumes, so interrupting never stops this thread.
                task = taskQueue.take();

            } catch (InterruptedException e) {
                Log.e("error", "message" + e.toString());
                continue;
            }
            if (task instanceof Runnable) {
                ((Runnable) task).run();
            } else {
                // Any object that is not a Runnable ends the loop, and with it the thread.
                break;
            }
        }
    }
}
