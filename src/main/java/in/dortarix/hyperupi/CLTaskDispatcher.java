/*
 * Stores a CLUtils instance, five string arguments and a task selector so that a CLUtils routine
 * can run later through the CLUtils.CLTask runOnInit hook, which picks the static routine and
 * hands it the stored values.
 */
package in.dortarix.hyperupi;

public final class CLTaskDispatcher implements CLUtils.CLTask {
    public final int taskType;
    public final CLUtils utils;
    public final String firstArg;
    public final String secondArg;
    public final String thirdArg;
    public final String fourthArg;
    public final String fifthArg;

    public CLTaskDispatcher(final CLUtils utils, final String firstArg, final String secondArg, final String thirdArg, final String fourthArg, final String fifthArg, final int taskType) {
        this.taskType = taskType;
        this.utils = utils;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
    }

    @Override
    public final String runOnInit() {
        // Selectors 0 and 1 each have their own case; any other value, negative ones included,
        // falls to the default branch, so a new task type needs its own case here.
        switch (this.taskType) {
            case 0: {
                return CLUtils.d(this.utils, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg);
            }
            case 1: {
                return CLUtils.e(this.utils, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg);
            }
            default: {
                return CLUtils.l(this.utils, this.firstArg, this.secondArg, this.thirdArg, this.fourthArg, this.fifthArg);
            }
        }
    }
}
