/*
 * Feeds a small area XML through AreaXmlHandler with a SAX parser and checks the province, city
 * and district tree it builds.
 */
package com.bradanex.android.common.util;

import static org.junit.Assert.assertEquals;

import com.bradanex.android.bean.ProvinceBean;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;

public class AreaXmlHandlerTest {

    @Test
    public void buildsTheProvinceCityDistrictTree() throws Exception {
        String xml = "<root><province name=\"广东\"><city name=\"深圳\">"
                + "<district name=\"南山\" zipcode=\"518000\"/><district name=\"福田\" zipcode=\"518048\"/></city>"
                + "<city name=\"广州\"/></province><province name=\"北京\"/></root>";
        AreaXmlHandler handler = new AreaXmlHandler();
        // The handler collects the tree while the parser runs; getProvinces reads it once parsing
        // has finished.
        SAXParserFactory.newInstance().newSAXParser()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        List<ProvinceBean> provinces = handler.getProvinces();
        assertEquals(2, provinces.size());
        assertEquals("广东", provinces.get(0).getName());
        assertEquals(2, provinces.get(0).getCityList().size());
        assertEquals("南山", provinces.get(0).getCityList().get(0).getDistrictList().get(0).getName());
        assertEquals("518048", provinces.get(0).getCityList().get(0).getDistrictList().get(1).getZipcode());
        // A province element with no children yields an empty city list, not null, and document
        // order is kept at every level.
        assertEquals(0, provinces.get(1).getCityList().size());
    }
}
