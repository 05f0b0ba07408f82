package com.bellemex.interfaces;

import com.bellemex.exception.WSBidException;
import com.bellemex.internal.entity.WSBidObject;

/**
 * Receives the answer to a bid request: the bid, or the error when there is none.
 */
public interface BidRequestListener {

    void onBidReceived(WSBidObject bid, WSBidException error);
}
