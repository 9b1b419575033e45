/*
 * Builds a province, city and district tree from the SAX events of an area XML document. Each
 * name, and a district's zip code, comes from element attributes read by position, not from text.
 * startElement creates a fresh bean for the element being opened, and endElement attaches the
 * finished bean to its current parent. So the document must nest districts inside cities and
 * cities inside provinces.
 */
package com.bradanex.android.common.util;

import com.bradanex.android.bean.CityBean;
import com.bradanex.android.bean.DistrictBean;
import com.bradanex.android.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class AreaXmlHandler extends DefaultHandler {
	/**
	 * Top-level result in document order; getProvinces returns this list itself, so read it only
	 * after parsing has finished.
	 */
	private List<ProvinceBean> provinces = new ArrayList<ProvinceBean>();  
    ProvinceBean currentProvince = new ProvinceBean();  
    CityBean  currentCity = new CityBean();  
    DistrictBean currentDistrict = new DistrictBean();  
    
    public List<ProvinceBean> getProvinces() {  
        return provinces;  
    }  
    
    @Override  
    public void startDocument() throws SAXException {  
    } 
    
    @Override  
    public void startElement(String uri, String localName, String qName,  
            Attributes attributes) throws SAXException {  
        // Only the exact qNames "province", "city" and "district" are handled; any other element
        // is skipped by both callbacks.
        if (qName.equals("province")) {  
        	currentProvince = new ProvinceBean();  
        	// Attribute index 0 is taken as the name (and index 1 as a district's zip code below),
        	// so the attribute order in the XML matters.
        	currentProvince.setName(attributes.getValue(0));  
        	currentProvince.setCityList(new ArrayList<CityBean>());  
        }  
        else if (qName.equals("city")) {  
        	currentCity = new CityBean();  
            currentCity.setName(attributes.getValue(0));  
            currentCity.setDistrictList(new ArrayList<DistrictBean>());  
        }  
        else if (qName.equals("district")) {  
        	currentDistrict = new DistrictBean();  
            currentDistrict.setName(attributes.getValue(0));  
            currentDistrict.setZipcode(attributes.getValue(1));   
        }  
    } 
    
    @Override  
    public void endElement(String uri, String localName, String qName)  
            throws SAXException {  
        // A closing tag adds the current bean to whichever parent is current at that moment, which
        // is why the nesting order is required.
        if (qName.equals("district")) {  
            currentCity.getDistrictList().add(currentDistrict);  
        }  
        else if (qName.equals("city")) {  
            currentProvince.getCityList().add(currentCity);  
        }  
        else if (qName.equals("province")) {  
            provinces.add(currentProvince);  
        }  
    }  
  
    /**
     * Text content is ignored because all data comes from attributes.
     */
    @Override  
    public void characters(char[] ch, int start, int length)  
            throws SAXException {  
    }  
}
