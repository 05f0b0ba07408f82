/*
 * Value type whose equals compares all four fields and whose hashCode mixes the same four fields,
 * so equal instances hash alike. toString lists them in declaration order.
 */
package evdarix.milibrisreader;

/**
 * Describes a running process: its name, pid, importance and whether it is the default process.
 */
public final class ProcessDetails {
	public final String processName;
	public final int pid;
	public final int importance;
	public final boolean isDefaultProcess;

	public ProcessDetails(int pid, int importance, String processName, boolean isDefaultProcess) {
		super();
		this.processName = processName;
		this.pid = pid;
		this.importance = importance;
		this.isDefaultProcess = isDefaultProcess;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) return true;
		if (!(other instanceof ProcessDetails)) return false;
		ProcessDetails processDetails = (ProcessDetails) other;
		// processName must not be null, because equals and hashCode both dereference it.
		if (!processName.equals(processDetails.processName)) return false;
		if (pid != processDetails.pid) return false;
		if (importance != processDetails.importance) return false;
		return isDefaultProcess == processDetails.isDefaultProcess;
	}

	@Override
	public int hashCode() {
		// The hash starts from the name's hash times 31, then folds in pid and importance through
		// MiscUtils.hashCombine with multiplier 31.
		int result = processName.hashCode() * 31;
		result = MiscUtils.hashCombine(pid, result, 31);
		result = MiscUtils.hashCombine(importance, result, 31);
		// Boolean.hashCode adds 1231 for true and 1237 for false, so the flag always changes the
		// result.
		result = Boolean.hashCode(isDefaultProcess) + result;
		return result;
    }
    
    @Override
    public String toString() {
		// The builder ends at "isDefaultProcess=", and appendAndClose receives the flag and ')' to
		// finish the text.
		return BooleanToStringHelper.appendAndClose(new StringBuilder("ProcessDetails(processName=").append(processName).append(", pid=").append(pid).append(", importance=").append(importance).append(", isDefaultProcess="), isDefaultProcess, ')');
	}
}
