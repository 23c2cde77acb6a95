package com.gardaro.android.common.json;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the outside JSON library: a JSON object handing on to Android's own
 * {@link org.json.JSONObject}, plus the bean form {@link #JSONObject(Object)} that Android lacks.
 */
public class JSONObject {

	/**
	 * The JSON null sentinel, the same object that {@link #get(String)} returns for a JSON null.
	 */
	public static final Object NULL = org.json.JSONObject.NULL;

	final org.json.JSONObject object;

	public JSONObject() {
		this(new org.json.JSONObject());
	}

	JSONObject(org.json.JSONObject object) {
		this.object = object;
	}

	/**
	 * Parses JSON text.
	 */
	public JSONObject(String json) throws JSONException {
		if (json == null) {
			throw new JSONException("No JSON text");
		}
		try {
			object = new org.json.JSONObject(json);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * Writes the bean's own non-static fields (of its class and its superclasses) that are not
	 * null, under their field names and in declaration order: strings, numbers and booleans as
	 * they are, collections and arrays as arrays, maps and beans of the app as objects by the same
	 * rule. Synthetic fields and framework objects (a Context, a View, ...) are left out.
	 */
	public JSONObject(Object bean) {
		this(new org.json.JSONObject());
		Set<Object> path = Collections.newSetFromMap(new IdentityHashMap<>());
		path.add(bean);
		writeFields(bean, object, path);
	}

	private static void writeFields(Object bean, org.json.JSONObject json, Set<Object> path) {
		List<Class<?>> classes = new ArrayList<>();
		for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			classes.add(0, c);
		}
		for (Class<?> c : classes) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = toJson(field.get(bean), path);
					if (value != null) {
						json.put(field.getName(), value);
					}
				} catch (ReflectiveOperationException | RuntimeException | org.json.JSONException e) {
					// A field that can't be read or written as JSON is left out.
				}
			}
		}
	}

	/**
	 * The org.json form of a field value, or null when the value is left out.
	 */
	private static Object toJson(Object value, Set<Object> path) throws org.json.JSONException {
		if (value == null || value instanceof String || value instanceof Number || value instanceof Boolean
				|| value instanceof org.json.JSONObject || value instanceof org.json.JSONArray || value == NULL) {
			return value;
		}
		if (value instanceof Character) {
			return value.toString();
		}
		if (value instanceof JSONObject || value instanceof JSONArray) {
			return unwrap(value);
		}
		if (!path.add(value)) {
			// Already being written further up: a cycle.
			return null;
		}
		try {
			if (value instanceof Collection || value.getClass().isArray()) {
				Object[] items = value instanceof Collection ? ((Collection<?>) value).toArray() : null;
				int length = items != null ? items.length : Array.getLength(value);
				org.json.JSONArray array = new org.json.JSONArray();
				for (int i = 0; i < length; i++) {
					Object item = toJson(items != null ? items[i] : Array.get(value, i), path);
					array.put(i, item == null ? NULL : item);
				}
				return array;
			}
			if (value instanceof Map) {
				org.json.JSONObject json = new org.json.JSONObject();
				for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
					Object item = toJson(entry.getValue(), path);
					if (item != null) {
						json.put(String.valueOf(entry.getKey()), item);
					}
				}
				return json;
			}
			for (Class<?> c = value.getClass(); c != Object.class; c = c.getSuperclass()) {
				if (!c.getName().startsWith("com.gardaro.")) {
					return null;
				}
			}
			org.json.JSONObject json = new org.json.JSONObject();
			writeFields(value, json, path);
			return json;
		} finally {
			path.remove(value);
		}
	}

	/**
	 * This package's wrappers give their org.json delegate; any other value is returned as it is.
	 */
	private static Object unwrap(Object value) {
		if (value instanceof JSONObject) {
			return ((JSONObject) value).object;
		}
		return value instanceof JSONArray ? ((JSONArray) value).array : value;
	}

	/**
	 * The value under name; an object or array comes as this package's JSONObject or JSONArray,
	 * a JSON null as {@link #NULL}.
	 */
	public Object get(String name) throws JSONException {
		try {
			Object value = object.get(name);
			if (value instanceof org.json.JSONObject) {
				return new JSONObject((org.json.JSONObject) value);
			}
			return value instanceof org.json.JSONArray ? new JSONArray((org.json.JSONArray) value) : value;
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONArray getJSONArray(String name) throws JSONException {
		try {
			return new JSONArray(object.getJSONArray(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public JSONObject getJSONObject(String name) throws JSONException {
		try {
			return new JSONObject(object.getJSONObject(name));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	public String getString(String name) throws JSONException {
		try {
			return object.getString(name);
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
	}

	/**
	 * The value under name as a string, or "" when there is none.
	 */
	public String optString(String name) {
		return object.optString(name);
	}

	/**
	 * Puts the value under name; a null value removes the name, as in org.json.
	 */
	public JSONObject put(String name, Object value) throws JSONException {
		try {
			object.put(name, unwrap(value));
		} catch (org.json.JSONException e) {
			throw new JSONException(e.getMessage());
		}
		return this;
	}

	/**
	 * The compact JSON text of the object, keys in insertion order.
	 */
	@Override
	public String toString() {
		return object.toString();
	}
}
