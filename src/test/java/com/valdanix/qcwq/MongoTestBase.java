/*
 * Base for Spring Boot tests that need MongoDB: it starts one in-memory Mongo server when the
 * class loads, points spring.data.mongodb.uri at a qcwq-test database on it, and drops that
 * database before every test so tests don't see each other's data.
 */
package com.valdanix.qcwq;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;

@SpringBootTest
public abstract class MongoTestBase {
    private static final String MONGO_URI = new MongoServer(new MemoryBackend()).bindAndGetConnectionString();

    @Autowired
    protected MongoTemplate mongoTemplate;

    @DynamicPropertySource
    static void mongo(DynamicPropertyRegistry registry) {
        // Registered before the application context starts, so the context's MongoTemplate and
        // repositories connect to the in-memory server.
        registry.add("spring.data.mongodb.uri", () -> MONGO_URI + "/qcwq-test");
    }

    @BeforeEach
    void dropDatabase() {
        mongoTemplate.getDb().drop();
    }
}
