/*
 * Empty abstract base that pairs the shared task-model behaviour with the process-model interface.
 */
package com.daltevex.util.wizard;

public abstract class AbstractProcessModel extends AbstractTaskModel implements ProcessModel
{
}
