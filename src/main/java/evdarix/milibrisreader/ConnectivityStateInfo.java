package evdarix.milibrisreader;

/**
 * State information depicting a connectivity state. The state is the main information, while a
 * status can provide additional information as to the reason for e.g. a transient failure.
 */
public final class ConnectivityStateInfo {

  public final ConnectivityState state;
  public final RequestEvent status;

  public ConnectivityStateInfo(ConnectivityState state, RequestEvent status) {
    this.state = state;
    Preconditions.checkNotNull(status, "status is null");
    this.status = status;
  }

  /**
   * Factory for constructing a ConnectivityStateInfo with the {@link RequestEvent#OK} status.
   *
   * <p>Note: state must not be {@link ConnectivityState#TRANSIENT_FAILURE TRANSIENT_FAILURE}.
   */
  public static ConnectivityStateInfo forState(ConnectivityState newState) {
    Preconditions.checkArgument("state is TRANSIENT_ERROR. Use forError() instead", newState != ConnectivityState.TRANSIENT_FAILURE);
    return new ConnectivityStateInfo(newState, RequestEvent.OK);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof ConnectivityStateInfo)) {
      return false;
    }
    ConnectivityStateInfo otherState = (ConnectivityStateInfo) o;
    RequestEvent thisStatus = this.status;
    RequestEvent otherStatus = otherState.status;
    return state.equals(otherState.state) && thisStatus == otherStatus;
  }

  @Override
  public int hashCode() {
    return state.hashCode() ^ status.hashCode();
  }

  @Override
  public String toString() {
    RequestEvent s = this.status;
    boolean f = s.isOk();
    ConnectivityState state1 = this.state;
    return f ? state1.toString() : new StringBuilder().append(state1).append("(").append(s).append(")").toString();
  }
}
