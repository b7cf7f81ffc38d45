package com.daltevex.util.wizard;

/**
 * Controls a wizard.
 * <p>
 * Controllers can be used to move into a specific direction in the wizard. For example a controller may decide to make
 * a conditional step. A conditional step depends on the activities of the wizard user. User A may do "something" in
 * task 1 that will continue the wizard sequence with task 4 while user B may do some other activity in task 1 that will
 * continue the wizard sequence in task 2.
 * </p>
 * <p>
 * The wizard controller will be freely available to plugins so they can directly model the control flow instead of
 * following a linear order of the tasks.
 * </p>
 * <p>
 * This implies that wizards must be able to handle the case where the user activated the "go back" button and the
 * direction cannot be reversed.
 * </p>
 */
public interface WizardController {

}
