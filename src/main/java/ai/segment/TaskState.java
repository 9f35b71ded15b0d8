/*
 * Lists three task stages: pending, running and ready.
 */
package ai.segment;

public enum TaskState {
    Pending,
    Running,
    Ready;
}
