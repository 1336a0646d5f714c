package com.huawei.bme.container;

import com.huawei.bme.container.annotation.annotation.Bean;

/**
 * Sample service of the container tests; marked @Bean so the annotation reader registers it as "annotatedSample".
 */
@Bean(name = "annotatedSample")
public class SampleServiceImpl implements SampleService
{
    public String echo(String text)
    {
        return text;
    }
}
