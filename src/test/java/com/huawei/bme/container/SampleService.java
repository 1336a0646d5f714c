package com.huawei.bme.container;

/**
 * Interface of the sample services the container tests define in META-INF/spring/test.service.xml.
 */
public interface SampleService
{
    String echo(String text);
}
