/*
 * Holds the outcome of one shell command: its exit code plus the output and error text, all fixed
 * at construction.
 */
package app.update.shell;

/**
 * shell 命令执行结果
 */
public class CommandResult2 {
    /** 退出码，未执行为 -1 */
    public final int result;

    public final String successMsg;

    public final String errorMsg;

    public CommandResult2(int result, String successMsg, String errorMsg) {
        this.result = result;
        this.successMsg = successMsg;
        this.errorMsg = errorMsg;
    }
}
