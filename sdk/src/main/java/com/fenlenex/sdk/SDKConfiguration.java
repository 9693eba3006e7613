/*
 * Spring configuration that scans this package and its subpackages for components, enables
 * configuration-properties support and registers an SDKConfig bean.
 */
package com.fenlenex.sdk;

import com.fenlenex.sdk.config.SDKConfig;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan
@EnableConfigurationProperties
public class SDKConfiguration {
    @Bean
    public SDKConfig sdkConfig () {
        // Created with the no-argument constructor.
        return new SDKConfig ();
    }
}
