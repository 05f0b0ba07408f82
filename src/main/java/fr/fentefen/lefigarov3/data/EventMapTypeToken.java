/*
 * Gson type token for reading a JSON object as a map from String to Event.
 */
package fr.fentefen.lefigarov3.data;

import com.google.gson.reflect.TypeToken;

import fr.fentefen.lefigarov3.data.model.Event;

import java.util.Map;

class EventMapTypeToken extends TypeToken<Map<String, Event>> {
    public EventMapTypeToken() {}
}
