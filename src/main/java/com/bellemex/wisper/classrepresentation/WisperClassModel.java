package com.bellemex.wisper.classrepresentation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How a native class is seen by the ad's script over Wisper RPC: the name it is mapped to, and
 * its instance methods, static methods and properties.
 */
public class WisperClassModel {
    private final Class<?> classRef;
    private final String mapName;
    private final Map<String, WisperMethod> instanceMethods = new HashMap<>();
    private final Map<String, WisperMethod> staticMethods = new HashMap<>();
    private final List<WisperProperty> properties = new ArrayList<>();

    public WisperClassModel(Class<?> classRef, String mapName) {
        this.classRef = classRef;
        this.mapName = mapName;
    }

    public Class<?> getClassRef() {
        return classRef;
    }

    public String getMapName() {
        return mapName;
    }

    public void addInstanceMethod(WisperMethod method) {
        instanceMethods.put(method.getMapName(), method);
    }

    public void addStaticMethod(WisperMethod method) {
        staticMethods.put(method.getMapName(), method);
    }

    public void addProperty(WisperProperty property) {
        properties.add(property);
    }

    public Map<String, WisperMethod> getInstanceMethods() {
        return instanceMethods;
    }

    public Map<String, WisperMethod> getStaticMethods() {
        return staticMethods;
    }

    public List<WisperProperty> getProperties() {
        return properties;
    }
}
