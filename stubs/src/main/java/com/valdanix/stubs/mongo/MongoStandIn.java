package com.valdanix.stubs.mongo;

import com.mongodb.ConnectionString;
import com.mongodb.ServerAddress;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * Stand-in for a MongoDB server, which this machine cannot install: mongo-java-server keeps the
 * databases in memory and serves them on the host and port of the program's spring.data.mongodb.uri.
 */
public final class MongoStandIn {

    private MongoStandIn() {
    }

    public static MongoServer start(String uri) {
        ServerAddress address = new ServerAddress(new ConnectionString(uri).getHosts().get(0));
        MongoServer server = new MongoServer(new MemoryBackend());
        server.bind(address.getHost(), address.getPort());
        return server;
    }
}
