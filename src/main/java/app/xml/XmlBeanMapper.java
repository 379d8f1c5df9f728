/*
 * Maps XML responses onto bean objects by reflection, reads HTTP response bodies into bytes, and
 * deserializes strings through Gson. parseBody creates the response bean and hands the "ns2:body"
 * element to fillBean. fillBean walks the bean's public setters, derives a field name from each,
 * and fills string, nested-bean and list fields from matching child elements, recursing into
 * nested beans and list items. Lookups go through toGetterName, findField and findGetter, so each
 * mapped field needs a name matching its setter, and list fields also need a public getter.
 */
package app.xml;

import android.util.Log;

import app.flight2.StreamUtils;

import com.google.gson.Gson;

import decoder.ResponseDecoder;

import exception.XmlMappingException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.List;

import org.apache.http.HttpResponse;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

import ti.ResponseCallback;

import com.stanfy.gsonxml.GsonXmlBuilder;
import com.stanfy.gsonxml.XmlParserCreator;

public final class XmlBeanMapper {
	/**
	 * For setTimeFrameList this yields getTimeFrameList; the setter name is also logged.
	 */
	private static String toGetterName(Method setter) {
		Log.d("itadebug", setter.getName());
		// The leading "set" becomes "get", so a setter's getter must be named that way or
		// the lookup throws NoSuchMethodException.
		return "get" + setter.getName().substring(3);
	}

	/**
	 * The response class needs an accessible no-arg constructor; only instantiation failures are
	 * wrapped in XmlMappingException, while mapping errors are handled inside fillBean.
	 */
	public static <T extends ResponseCallback> T parseBody(Document document, Class<T> responseClass) throws XmlMappingException {
		try {
			T responseObject = (T) responseClass.newInstance();
			Element bodyElement = ResponseDecoder.findElement(document, "ns2:body");
			responseObject = fillBean(bodyElement, responseObject);
			return responseObject;
		} catch (InstantiationException e) {
			throw new XmlMappingException(e);
		} catch (IllegalAccessException e) {
			throw new XmlMappingException(e);
		}
	}

	/**
	 * Mutates and returns the same bean. A missing field or getter, or an instantiation or
	 * invocation failure, is printed and that setter is skipped, so a partly filled bean comes
	 * back instead of an exception. getMethods also yields inherited public setters.
	 */
	public static <T extends ResponseCallback> T fillBean(Element element, T bean) throws XmlMappingException { 
		for (Method mtd : bean.getClass().getMethods()) { 
			if (isSetter(mtd)) { // solo metodi set
				try { 
					Log.d("itadebug", "classe : " + bean.getClass().getName());
					// The field is looked up in the bean class first, then in its direct
					// superclass.
					Field field = findField(bean.getClass(), mtd);
					Log.d("itadebug", "## campo: " + field.getName());
					
					if(field.getName().equals("vector")) {
						System.out.println("vector");
					}
					
					if (isListField(field)) {
						Log.d("itadebug", "## campo: " + field.getName() + " => lista");
						// The item class comes from the declared generic type, as in
						// List<TimeFrame>.
						Class<ResponseCallback> listElementClass = getListElementType(field);
						if (!listElementClass.getSimpleName().equals(String.class.getSimpleName())) {
							System.out.println("## campo: " + field.getName() + " => lista di oggetti");
							// Sibling case: the field name equals the item class name ignoring
							// case, e.g. field "timeFrame" of List<TimeFrame>, so every element
							// child of the current element is read as an item.
							// getElementsByTagName searches all descendants, not only direct
							// children.
							if (element.getElementsByTagName(field.getName()).getLength() >= 1
									&& field.getName().equalsIgnoreCase(listElementClass.getSimpleName())) {
								// questa situazione si verifica quando ho un
								// insieme di fratelli del medesimo nodo
								NodeList nl = element.getChildNodes();
								for (int i = 0; i < nl.getLength(); i++) {
									Node node = nl.item(i);
									if (node instanceof Element) {
										T fieldBean = (T) listElementClass.newInstance();
										// The list comes from the getter, so the bean must create
										// it, and items are appended to what it already holds. A
										// failure on one item, a null list included, is logged and
										// the loop goes on.
										Method getterBean = findGetter(bean.getClass(), toGetterName(mtd));
										@SuppressWarnings("unchecked")
										List<T> fieldList = (List<T>) getterBean.invoke(bean);
										try {
											fieldList.add(fillBean((Element) node, fieldBean));
										} catch (Exception ex) {
											Log.d("itadebug", "ERRORE SU NODO: " + node.getNodeName());
										}
									}											
								}
							} else {
								// questa situazione si verifica quando ho un
								// campo "contenitore":
								// <timeFrameList>
								// <timeFrame>
								// </timeFrameList>
								Element fieldElement = ResponseDecoder.findChildElement(element, field.getName());
								if (fieldElement == null) {
									continue;
								}
								NodeList nl = fieldElement.getChildNodes();
								for (int i = 0; i < nl.getLength(); i++) {
									Node node = nl.item(i);
									if (node instanceof Element) {
										T fieldBean = (T) listElementClass.newInstance();
										Method getterBean = findGetter(bean.getClass(), toGetterName(mtd));
										@SuppressWarnings("unchecked")
										List<T> fieldList = (List<T>) getterBean.invoke(bean);
										try {
											fieldList.add(fillBean((Element) node,fieldBean));
										} catch (Exception ex) {
											System.err.println("ERRORE SU NODO: "	+ node.getNodeName());
										}
									}
								}
							}
						} else {
							Log.d("itadebug", "## campo: " + field.getName() + " => lista di stringhe");
							Log.d("itadebug", "## bean name: "+ listElementClass.getName());
							Method getterBean = findGetter(bean.getClass(), toGetterName(mtd));
							@SuppressWarnings("unchecked")
							List<String> fieldList = (List<String>) getterBean.invoke(bean);
							// Only element children contribute text, so whitespace text nodes
							// between items are skipped.
							Element fieldElement = ResponseDecoder.findChildElement(element, field.getName());
							if (fieldElement == null) {
								continue;
							}
							NodeList nl = fieldElement.getChildNodes();
							for (int i = 0; i < nl.getLength(); i++) {
								Node node = nl.item(i);
								if (node instanceof Element) {
									fieldList.add(node.getTextContent());
								}
							}
						}
					} else if (isBeanField(field)) {
						System.out.println("## campo: " + field.getName() + " => oggetto");
						// The nested bean is created before the element lookup, so its type needs
						// a no-arg constructor even when the element is absent.
						ResponseCallback fieldObject = (ResponseCallback) field.getType().newInstance();
						Element fieldElement = ResponseDecoder.findChildElement(element, field.getName());
						if (fieldElement == null) {
							continue;
						}
						fillBean(fieldElement, fieldObject);
						// The nested bean is filled first and only then passed to the setter.
						mtd.invoke(bean, fieldObject);
					} else if (isStringField(field)) {
						System.out.println("## campo: " + field.getName() + " => valore");
						// Passes the text found for the child named like the field straight to the
						// setter.
						mtd.invoke(bean, ResponseDecoder.getElementText(element, field.getName()));
					}
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (InstantiationException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
			}

		}
		return bean;
	}

	private static boolean isListField(Field field) {
		return field.getType() == List.class;
	}

	private static boolean isBeanField(Field field) {
		// Only the direct superclass is checked, so a deeper subclass of ResponseCallback is
		// skipped unless it is a String or a List.
		return field.getType().getSuperclass() == ResponseCallback.class;
	}

	private static boolean isSetter(Method mtd) {
		return mtd.getName().startsWith("set");
	}

	private static boolean isStringField(Field field) {
		return field.getType() == String.class;
	}

	/**
	 * Reads the response from the HTTP response object.
	 */
	public static byte[] readResponseBytes(HttpResponse response) throws IllegalStateException, IOException {
		InputStream in = null;
		ByteArrayOutputStream bos = null;
		try {
			in = response.getEntity() != null ? response.getEntity().getContent() : null;
			// Returns null when there is no entity or no content stream.
			if (in != null) {
				bos = new ByteArrayOutputStream();
				// Reads in 1024-byte chunks; a 2500-byte body takes reads of 1024, 1024 and 452,
				// then -1 ends the loop.
				byte[] buff = new byte[1024];
				int nRead;
				while ((nRead = in.read(buff)) != -1) {
					bos.write(buff, 0, nRead);
				}
				return bos.toByteArray();
			}
			return null;
		} finally {
			// Runs on success and on exceptions, so both streams are handed to the close helpers
			// either way.
			StreamUtils.closeQuietly(in);
			StreamUtils.closeOutputQuietly(bos);
		}
	}

	private static Field findField(Class<?> cls, Method mtd) throws NoSuchFieldException {
		String fieldName = mtd.getName();
		// setTimeFrame becomes "timeFrame": the "set" prefix is dropped and the next letter
		// lowercased.
		fieldName = Character.toLowerCase(fieldName.substring(3).charAt(0))	+ fieldName.substring(4);
		try { 
			Field field = cls.getDeclaredField(fieldName);
			return field;
		} catch (NoSuchFieldException ex) {
			// The fallback goes only one level up the hierarchy.
			Field field = cls.getSuperclass().getDeclaredField(fieldName);
			return field;
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends ResponseCallback> Class<T> getListElementType(Field field) {
		ParameterizedType pt = (ParameterizedType) field.getGenericType();
		// Takes the first type argument; a wildcard or nested generic argument fails this cast
		// with ClassCastException.
		return (Class<T>) pt.getActualTypeArguments()[0];
	}

	private static Method findGetter(Class<?> cls, String getterName)
			throws NoSuchMethodException {
		// getMethod finds only public methods, inherited ones included, with no parameters.
		Method getterBean = cls.getMethod(getterName);
		return getterBean;
	}
	
    /**
     * Deserializes a string to an object.
     */
    public static <T> T deserialize(Class<T> clazz, String xml, int contentResId) throws RuntimeException {
    	// Zero selects XML parsing; any other value treats the string as JSON for plain Gson, and
    	// the id is not otherwise used.
    	if (0 == contentResId) {
    		XmlParserCreator provider = new XmlParserCreator() {
    			@Override
    			public XmlPullParser createParser() {
    				try {
    					// A failure creating the pull parser is rethrown unchecked.
    					return XmlPullParserFactory.newInstance().newPullParser();
    				} catch (Exception e) {
    					throw new RuntimeException(e);
    				}
    			}
    		};

    		// Lists of strings (Insurance.listmessagges, Feature.messages) are read from their
    		// items' text.
    		return new GsonXmlBuilder().setXmlParserCreator(provider).setPrimitiveArrays(true).create().fromXml(xml, clazz);
    	} else {
    		Gson gson = new Gson();
    		return (T) gson.fromJson(xml, clazz);
    	}
    }
	
}
