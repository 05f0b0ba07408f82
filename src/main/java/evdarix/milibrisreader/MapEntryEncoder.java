/*
 * Encoder callback whose kind selects its behaviour: kind 1 writes a Map.Entry into the
 * CallbackArgs target as its KEY and VALUE fields, and every other kind throws EncodingException
 * naming the value's class.
 */
package evdarix.milibrisreader;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements Callback2 {

	public final int kind;

	public MapEntryEncoder(int kind) {
		this.kind = kind;
	}

	@Override
	public final void encode(Object options, Object args1) throws IOException {
		switch (this.kind) {
			case 0:
				CallbackArgs callbackArgs = (CallbackArgs) args1;
				throw new EncodingException("Couldn't find encoder for type " + options.getClass().getCanonicalName());
			case 1:
				Map.Entry entry = (Map.Entry) options;
				CallbackArgs message = (CallbackArgs) args1;
				message.add(EntryFields.KEY, entry.getKey());
				message.add(EntryFields.VALUE, entry.getValue());
				return;
			default:
				CallbackArgs callbackArgs2 = (CallbackArgs) args1;
				throw new EncodingException("Couldn't find encoder for type " + options.getClass().getCanonicalName());
		}
	}
}
