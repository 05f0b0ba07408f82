/*
 * Keeps one Subchannel for the resolved address list and reports each balancing state change to
 * the ChannelHelper. On the first non-empty address update acceptResolvedAddresses creates and
 * starts the subchannel, publishes CONNECTING and requests a connection. Later updates only hand
 * the new addresses to that subchannel. An empty list goes through handleNameResolutionError,
 * which shuts the subchannel down, clears it so the next update creates a fresh one, and publishes
 * TRANSIENT_FAILURE with a picker carrying the error. requestConnection and shutdown act only
 * while a subchannel exists.
 */
package evdarix.milibrisreader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Load balancer that uses a single {@link Subchannel} for all resolved addresses and reports
 * its connectivity state to the {@link ChannelHelper}.
 */
public final class ChannelLoadBalancer extends LoadBalancer {
  public ConnectivityState currentState = ConnectivityState.IDLE;
  public Subchannel subchannel;
	public final ChannelHelper helper;
	public ChannelLoadBalancer(ChannelHelper helper) {
		this.helper = helper;
	}

  @Override
  public final RequestEvent acceptResolvedAddresses(ResolvedAddresses resolvedAddresses) {
    List<RequestResponse> servers = resolvedAddresses.addresses;
    // An empty list counts as a resolution error: the state moves to TRANSIENT_FAILURE and the
    // same UNAVAILABLE status is also returned to the caller.
    if (servers.isEmpty()) {
			RequestEvent status = RequestEvent.UNAVAILABLE;
			RequestEvent error = status.withDescription(
          "NameResolver returned no usable address." +
							" addrs=" + servers +
							", attrs=" + resolvedAddresses.attributes);
      handleNameResolutionError(error);
      return error;
    }

    // Shuffle the addresses when the config asks for it.
    Boolean shuffle = false;
		Object ref = resolvedAddresses.loadBalancingConfig;
		if (ref instanceof ShuffleConfig) {
    	// A null shuffleAddressList leaves shuffle false. The list is copied before shuffling, so
    	// the ResolvedAddresses list keeps its order.
    	if (((ShuffleConfig) ref).shuffleAddressList != null) shuffle = ((ShuffleConfig) ref).shuffleAddressList;
    	if (shuffle) {
      	servers = new ArrayList<>(servers);
      	Collections.shuffle(servers, new Random());
			}
		}

    if (null == subchannel) {
      PickConfigBuilder argsBuilder = new PickConfigBuilder();
			argsBuilder.attributes = Attributes.EMPTY;
      argsBuilder.customOptions = PickConfigBuilder.DEFAULT_OPTIONS;
      argsBuilder.setAddresses(servers);
      RequestHolder args = new RequestHolder(argsBuilder.addresses,argsBuilder.attributes,argsBuilder.customOptions);

			Subchannel created = helper.createSubchannel(args);

			Subchannel subchannel1 = created;
      SubchannelStateCallback state = new SubchannelStateCallback(3,this,subchannel1);
			subchannel1.start(state);

			// The field is stored before the CONNECTING update and requestConnection, so calls
			// made from then on see the new subchannel.
			subchannel = subchannel1;
      //make a transition to CONNECTING mode
      PickerWrapper picker = new PickerWrapper(null);
      currentState = ConnectivityState.CONNECTING;
			helper.updateBalancingState(currentState,picker);

      subchannel.requestConnection();
    } else {
      subchannel.updateAddresses(servers);
    }

    return RequestEvent.OK;
  }

  @Override
  public final void handleNameResolutionError(RequestEvent error) {
    if (null != subchannel) {
      subchannel.shutdown();
      subchannel = null;
    }
    PickerWrapper picker = new PickerWrapper(error);
    currentState = ConnectivityState.TRANSIENT_FAILURE;
		helper.updateBalancingState(currentState,picker);
  }

  @Override
  public final void requestConnection() {
    Subchannel subchannel1 = subchannel;
    if (null != subchannel1) {
      subchannel1.requestConnection();
    }
  }


  @Override
  public final void shutdown() {
    Subchannel subchannel1 = subchannel;
    if (null != subchannel1) {
      subchannel1.shutdown();
    }
  }

}
