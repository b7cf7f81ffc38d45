/*
 * Task model that is also Runnable, so a wizard step can carry work to run.
 */
package com.daltevex.util.wizard;

public interface ProcessModel extends Runnable, TaskModel
{
}
