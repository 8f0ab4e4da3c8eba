/*
 * Starts the Spring Boot application, whose auto-configuration and component scanning create the
 * repositories and services below.
 */
package com.valdanix.qcwq;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class QcwqApplication {

    public static void main(String[] args) {
        SpringApplication.run(QcwqApplication.class, args);
    }
}
